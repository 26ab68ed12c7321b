/*
 * Stand-in for the video SDK's RestVO (com.easefun.polyvsdk), which no registry serves: the entries
 * PolyvSDKClient.getVideoList returns.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvRestVO;

public class RestVO extends PolyvRestVO {

    public RestVO(String vid, String title, String duration, String firstImage) {
        super(vid, title, duration, firstImage);
    }
}
