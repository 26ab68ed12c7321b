/*
 * Stand-in for the video SDK's PolyvSDKClient (com.easefun.polyvsdk), which no registry serves. The
 * real client holds the account's keys and talks to the video cloud; this one keeps the viewer
 * info it is given and has no cloud library to list.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.po.PolyvViewerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PolyvSDKClient {

    private static PolyvSDKClient instance;

    private PolyvViewerInfo viewerInfo;

    private PolyvSDKClient() {
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) instance = new PolyvSDKClient();
        return instance;
    }

    /** Kept for the playback statistics of the videos played after this call. */
    public void setViewerInfo(PolyvViewerInfo viewerInfo) {
        this.viewerInfo = viewerInfo;
    }

    /**
     * One page of the account's cloud videos. The stand-in reaches no cloud, so every page is
     * empty. Runs on the caller's thread.
     */
    public List<RestVO> getVideoList(int page, int pageSize) throws JSONException {
        return new ArrayList<>();
    }
}
