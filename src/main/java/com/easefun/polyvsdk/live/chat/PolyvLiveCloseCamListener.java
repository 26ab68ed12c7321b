/*
 * Stands in for the video SDK's PolyvLiveCloseCamListener (com.easefun.polyvsdk.live.chat), which
 * the first commit lacks: the teacher turned the camera off or on, as the PPT messages say.
 */
package com.easefun.polyvsdk.live.chat;

/**
 * 讲师是否关闭了摄像头，在主线程回调
 */
public interface PolyvLiveCloseCamListener {
    void isCamClosed(boolean isCamClosed);
}
