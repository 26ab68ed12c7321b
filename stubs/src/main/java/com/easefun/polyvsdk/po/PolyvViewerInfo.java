/*
 * Stand-in for the video SDK's PolyvViewerInfo (com.easefun.polyvsdk.po), which no registry serves:
 * who is watching, for the SDK's playback statistics. The stand-in keeps no statistics, so the
 * values are not kept.
 */
package com.easefun.polyvsdk.po;

public class PolyvViewerInfo {

    public void setViewerId(String viewerId) {
    }

    public void setViewerExtraInfo1(String viewerExtraInfo1) {
    }

    public void setViewerExtraInfo2(String viewerExtraInfo2) {
    }

    public void setViewerExtraInfo3(String viewerExtraInfo3) {
    }
}
