/*
 * Stand-in for the video SDK's IPolyvOnVideoStatusListener (com.easefun.polyvsdk.video.listener),
 * which no registry serves: called with the state code the video cloud keeps for a video. The
 * stand-in reaches no cloud, so it never has a code to report.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {

    void onStatus(int status);
}
