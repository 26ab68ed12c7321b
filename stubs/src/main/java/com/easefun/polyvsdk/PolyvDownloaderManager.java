/*
 * Stand-in for the video SDK's PolyvDownloaderManager (com.easefun.polyvsdk), which no registry
 * serves: hands out one PolyvDownloader per video id and bitrate.
 */
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();

    /** The same downloader comes back for the same vid and bitrate until it is cleared. */
    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }

    /** Stops the downloader for vid and bitrate, if there is one, and forgets it. */
    public static synchronized void clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = DOWNLOADERS.remove(vid + "_" + bitrate);
        if (downloader != null) downloader.stop();
    }
}
