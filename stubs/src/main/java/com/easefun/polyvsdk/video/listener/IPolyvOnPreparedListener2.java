/*
 * Stand-in for the video SDK's IPolyvOnPreparedListener2 (com.easefun.polyvsdk.video.listener), which no registry
 * serves: called by PolyvVideoView once a video is ready to play.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {

    void onPrepared();
}
