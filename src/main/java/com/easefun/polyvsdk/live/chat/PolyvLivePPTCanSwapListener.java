/*
 * Stands in for the video SDK's PolyvLivePPTCanSwapListener (com.easefun.polyvsdk.live.chat), which
 * the first commit lacks: the PPT view tells whether it can swap places with the video now (only
 * once the video has been measured).
 */
package com.easefun.polyvsdk.live.chat;

/**
 * PPT与视频是否可以交换位置，在主线程回调
 */
public interface PolyvLivePPTCanSwapListener {
    void canSwap(boolean isCanSwap);
}
