/*
 * Stand-in for the video SDK's IPolyvOnGestureLeftUpListener (com.easefun.polyvsdk.video.listener), which no registry
 * serves: called by PolyvVideoView for each step of an upward swipe on the left half of the view.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {

    /** start is true on the first step of the swipe, end on the last (finger lifted). */
    void callback(boolean start, boolean end);
}
