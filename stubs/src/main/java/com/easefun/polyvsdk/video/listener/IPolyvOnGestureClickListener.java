/*
 * Stand-in for the video SDK's IPolyvOnGestureClickListener (com.easefun.polyvsdk.video.listener), which no registry
 * serves: called by PolyvVideoView when the view is tapped.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {

    /** A tap is one complete gesture, so start and end are both true. */
    void callback(boolean start, boolean end);
}
