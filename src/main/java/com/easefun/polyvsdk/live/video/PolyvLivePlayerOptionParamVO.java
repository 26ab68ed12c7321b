/*
 * Stands in for the video SDK's PolyvLivePlayerOptionParamVO (com.easefun.polyvsdk.live.video),
 * which the first commit lacks: one option handed to the player before it opens a stream, a
 * category (IjkMediaPlayer.OPT_CATEGORY_*), a name and a value.
 */
package com.easefun.polyvsdk.live.video;

public class PolyvLivePlayerOptionParamVO {

    private final int type;
    private final String name;
    private final String value;

    public PolyvLivePlayerOptionParamVO(int type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    /**
     * 参数类别，IjkMediaPlayer.OPT_CATEGORY_*
     */
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
