/*
 * Stands in for the video SDK's PolyvLivePlayType (com.easefun.polyvsdk.live.video), which the
 * first commit lacks: what a live video view is playing, which decides what starting it again
 * does.
 */
package com.easefun.polyvsdk.live.video;

public enum PolyvLivePlayType {
    /**
     * 尚未播放
     */
    IDLE,
    /**
     * 播放频道直播，重新开始时重新加载直播流
     */
    LIVE_PLAY,
    /**
     * 播放指定地址，重新开始时继续播放
     */
    URI_PLAY
}
