/*
 * Stand-in for the video SDK's IPolyvOnVideoPlayErrorListener2 (com.easefun.polyvsdk.video.listener),
 * which no registry serves: called by PolyvVideoView when a video cannot be played.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {

    /**
     * @param playErrorReason one of the PolyvVideoView.ERROR_* codes
     * @return true if the error has been handled
     */
    boolean onVideoPlayError(int playErrorReason);
}
