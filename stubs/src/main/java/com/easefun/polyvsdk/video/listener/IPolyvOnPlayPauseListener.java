/*
 * Stand-in for the video SDK's IPolyvOnPlayPauseListener (com.easefun.polyvsdk.video.listener), which no registry
 * serves: called by PolyvVideoView when a video pauses, plays again or ends.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {

    void onPause();

    void onPlay();

    void onCompletion();
}
