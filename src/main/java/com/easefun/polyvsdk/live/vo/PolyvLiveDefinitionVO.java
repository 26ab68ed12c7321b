/*
 * Describes one definition: its name, m3u8 and plain URLs, and whether it is selected; fields are
 * read and written directly.
 */
package com.easefun.polyvsdk.live.vo;

import java.io.Serializable;

public class PolyvLiveDefinitionVO implements Serializable {

    /**
     * 清晰度频道的名称
     */
    public String definition;

    /**
     * 清晰度频道地址（m3u8）
     */
    public String m3u8;

    /**
     * 清晰度频道地址（url）
     */
    public String url;

    /**
     * 该清晰度是否选中
     */
    public boolean hasSelected;

}
