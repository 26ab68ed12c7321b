/*
 * Stand-in for the video SDK's PolyvViewerInfo (com.easefun.polyvsdk.po), which no registry serves:
 * who is watching, handed to PolyvSDKClient so playback statistics can name the viewer.
 */
package com.easefun.polyvsdk.po;

public class PolyvViewerInfo {
    private String viewerId;
    private String viewerExtraInfo1;
    private String viewerExtraInfo2;
    private String viewerExtraInfo3;

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public void setViewerExtraInfo1(String viewerExtraInfo1) {
        this.viewerExtraInfo1 = viewerExtraInfo1;
    }

    public void setViewerExtraInfo2(String viewerExtraInfo2) {
        this.viewerExtraInfo2 = viewerExtraInfo2;
    }

    public void setViewerExtraInfo3(String viewerExtraInfo3) {
        this.viewerExtraInfo3 = viewerExtraInfo3;
    }
}
