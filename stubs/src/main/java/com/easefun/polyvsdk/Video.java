/*
 * Stand-in for the video SDK's Video (com.easefun.polyvsdk), which no registry serves: a video's
 * metadata (length, definitions, file size per definition) as the video cloud describes it,
 * asked of the stand-in server's video cloud (see PolyvSDKClient).
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video {

    /** Answer of loadVideo, on the main thread; null when the video could not be loaded. */
    public interface OnVideoLoaded {
        void onloaded(Video v);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String duration;
    private int dfNum;
    private long[] fileSizes = new long[0];

    /**
     * Loads the metadata of vid on a thread of its own; the answer is null for a vid the cloud
     * does not know or when the cloud can't be reached.
     */
    public static void loadVideo(String vid, OnVideoLoaded onVideoLoaded) {
        new Thread(() -> {
            Video video = null;
            try {
                JSONObject answer = vid == null ? new JSONObject()
                        : new JSONObject(PolyvSDKClient.get("/vod/videos/" + URLEncoder.encode(vid, "UTF-8")));
                JSONObject data = answer.optInt("key", -1) == 0 ? answer.optJSONObject("data") : null;
                if (data != null) {
                    video = new Video();
                    video.duration = data.getString("duration");
                    video.dfNum = data.getInt("dfNum");
                    JSONArray sizes = data.getJSONArray("fileSizes");
                    video.fileSizes = new long[sizes.length()];
                    for (int i = 0; i < sizes.length(); i++) video.fileSizes[i] = sizes.getLong(i);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            final Video v = video;
            MAIN.post(() -> onVideoLoaded.onloaded(v));
        }, "video-info").start();
    }

    /** Play length as text, e.g. "00:10:05". */
    public String getDuration() {
        return duration;
    }

    /** How many definitions (bitrates 1..dfNum) the video has. */
    public int getDfNum() {
        return dfNum;
    }

    /** File size in bytes of the given bitrate (1-based); 0 for a bitrate the video lacks. */
    public long getFileSizeMatchVideoType(int bitrate) {
        return bitrate >= 1 && bitrate <= fileSizes.length ? fileSizes[bitrate - 1] : 0;
    }
}
