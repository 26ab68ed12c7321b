/*
 * Stands in for the video SDK's PolyvLiveAloneListener (com.easefun.polyvsdk.live.chat), which the
 * first commit lacks: the live turned out to be a single-video live, so the PPT view shows nothing.
 */
package com.easefun.polyvsdk.live.chat;

/**
 * 当前直播为单视频直播，在主线程回调
 */
public interface PolyvLiveAloneListener {
    void callLiveAlone();
}
