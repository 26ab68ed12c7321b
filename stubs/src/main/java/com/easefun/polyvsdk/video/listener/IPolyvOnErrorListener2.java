/*
 * Stand-in for the video SDK's IPolyvOnErrorListener2 (com.easefun.polyvsdk.video.listener), which no registry
 * serves: called by PolyvVideoView when the player itself fails.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {

    /** @return true if the error has been handled */
    boolean onError();
}
