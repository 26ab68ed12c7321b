/*
 * Stand-in for the video SDK's PolyvSDKClient (com.easefun.polyvsdk), which no registry serves. The
 * real client holds the account's keys and talks to the video cloud; this one has no cloud to
 * report the viewer to and no cloud library to list.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.po.PolyvViewerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PolyvSDKClient {

    private static PolyvSDKClient instance;

    private PolyvSDKClient() {
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) instance = new PolyvSDKClient();
        return instance;
    }

    /** Names the viewer in the playback statistics; the stand-in keeps none. */
    public void setViewerInfo(PolyvViewerInfo viewerInfo) {
    }

    /**
     * One page of the account's cloud videos. The stand-in reaches no cloud, so every page is
     * empty. Runs on the caller's thread.
     */
    public List<RestVO> getVideoList(int page, int pageSize) throws JSONException {
        return new ArrayList<>();
    }
}
