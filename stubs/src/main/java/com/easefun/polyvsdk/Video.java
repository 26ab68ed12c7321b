/*
 * Stand-in for the video SDK's Video (com.easefun.polyvsdk), which no registry serves: a video's
 * metadata (length, definitions, file size per definition) as the video cloud describes it. The
 * stand-in reaches no cloud, so loadVideo reports that the video could not be loaded.
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

public class Video {

    /** Answer of loadVideo, on the main thread; null when the video could not be loaded. */
    public interface OnVideoLoaded {
        void onloaded(Video v);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String duration;
    private int dfNum;
    private long[] fileSizes = new long[0];

    /** Loads the metadata of vid; the stand-in has no cloud to ask, so the answer is null. */
    public static void loadVideo(String vid, OnVideoLoaded onVideoLoaded) {
        MAIN.post(() -> onVideoLoaded.onloaded(null));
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
