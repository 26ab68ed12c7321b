/*
 * Stand-in for the video SDK's PolyvLogFile (com.easefun.polyvsdk.log), which no registry serves.
 * The real class packs a player error (the statistics record, the messages, and for some errors
 * the app's logcat) into a log file and uploads it to the cloud's log service under the app's id.
 * That service can't be reached from here, so this stand-in writes the same report to the device
 * log instead.
 */
package com.easefun.polyvsdk.log;

import android.util.Log;

import java.util.List;

public class PolyvLogFile {

    private static final String TAG = "PolyvLogFile";

    private PolyvLogFile() {
    }

    /**
     * Reports a live play error.
     *
     * @param statistics    the play statistics record the error belongs to, written as its
     *                      toString()
     * @param messages      what went wrong, may be null
     * @param extraMessages further details, may be null
     */
    public static void liveLauncher(String appId, String appSecret, Object statistics,
                                    List<String> messages, List<String> extraMessages) {
        Log.e(TAG, report(appId, statistics, messages, extraMessages));
    }

    /**
     * Reports a live play error together with the app's logcat. The device log already holds it,
     * so the report is written there the same way.
     */
    public static void liveExtractLogcatAndLauncher(String appId, String appSecret, Object statistics,
                                                    List<String> messages, List<String> extraMessages) {
        Log.e(TAG, report(appId, statistics, messages, extraMessages));
    }

    private static String report(String appId, Object statistics, List<String> messages, List<String> extraMessages) {
        return "appId=" + appId
                + " statistics=" + statistics
                + " messages=" + (messages == null ? "[]" : messages)
                + " extra=" + (extraMessages == null ? "[]" : extraMessages);
    }
}
