/*
 * Stand-in for the video SDK's PolyvSDKClient (com.easefun.polyvsdk), which no registry serves. The
 * real client holds the account's keys and talks to the video cloud; this one reaches the video
 * cloud of the stand-in server, named by the system property api.server (as the app's HTTP client
 * and the live package's NetUtil read it), and has no cloud to report the viewer to.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.po.PolyvViewerInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
     * One page (from 1) of the account's cloud videos; empty when the cloud can't be reached.
     * Runs on the caller's thread.
     */
    public List<RestVO> getVideoList(int page, int pageSize) throws JSONException {
        List<RestVO> list = new ArrayList<>();
        try {
            JSONArray videos = new JSONObject(get("/vod/videos?page=" + page + "&pageSize=" + pageSize)).getJSONArray("data");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject v = videos.getJSONObject(i);
                list.add(new RestVO(v.getString("vid"), v.getString("title"), v.getString("duration"), v.optString("firstImage")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Opens path on the video cloud; IOException when api.server is not set. */
    static HttpURLConnection open(String path) throws IOException {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) throw new IOException("no video cloud: api.server is not set");
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** The body of a GET of path on the video cloud. */
    static String get(String path) throws IOException {
        HttpURLConnection connection = open(path);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
