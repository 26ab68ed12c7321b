/*
 * Stand-in for the video SDK's IPolyvOnGestureSwipeLeftListener (com.easefun.polyvsdk.video.listener), which no registry
 * serves: called by PolyvVideoView while a horizontal swipe towards the left (backwards) goes on.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {

    /**
     * @param start   true on the first call of a swipe
     * @param seconds how many seconds this step of the swipe moves
     * @param end     true on the last call, when the finger is lifted
     */
    void callback(boolean start, int seconds, boolean end);
}
