/*
 * Asks the live-status endpoint whether a given stream is live or has ended, and passes the answer
 * to a status listener. The public getLiveStatus overloads all end in one of two methods that
 * build the same query URL and run it through the inherited request helpers. Only the exact bodies
 * "end\n" and "live\n" count as answers; any other body is reported as a failure with the sixth
 * fail code. The static sync variants instead take a NetUtil from syncInit and run it through
 * syncGetData. The end-status variant also reads the channel entity's playback and waiting URLs,
 * so it can tell three outcomes apart.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveStatusListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveStatusNorListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH3;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

/**
 * 查询直播间是否在直播中
 */
public class PolyvLiveStatus extends NetUtilApiH3 {

    /**
     * Six codes, each array passed whole to the inherited request calls; the parsing below uses
     * only index 5 (9006) itself, for a body that is neither "end\n" nor "live\n".
     */
    private static final int[] failCodes = new int[]{
            9001,
            9002,
            9003,
            9004,
            9005,
            9006,
    };
    /**
     * String.format puts the stream name in place of %s as it stands, with no URL encoding.
     */
    private static final String APIURL = "http://api.polyv.net/live_status/query?stream=%s";

    /**
     * 需在子线程中调用
     */
    private static void syncGetLiveEndStatus(final PolyvLiveChannelJsonEntity channelJsonEntity, int maxRetryCount, @NonNull final PolyvLiveStatusListener listener, NetUtilGetListener getListener) {
        NetUtil httpUtil = syncInit(String.format(APIURL, channelJsonEntity.stream), "GET", maxRetryCount, false, true, getListener);
        syncGetData(listener, new NetUtilCallListener() {
            @Override
            public void success(String data) throws Exception {
                // The match is exact, trailing newline included, so a body of "live" without the
                // newline falls to the failure branch.
                if ("end\n".equals(data) || "live\n".equals(data)) {
                    if (listener != null) {
                        // The three flags, by position, are: ended with no playback URL but a
                        // waiting image URL; ended with a playback URL; live. For example "end\n"
                        // with playbackUrl null and waittingUrl set gives (true, false, false),
                        // and "end\n" with a playbackUrl gives (false, true, false) whatever
                        // waittingUrl holds.
                        listener.success(
                                "end\n".equals(data) && TextUtils.isEmpty(channelJsonEntity.playbackUrl) && !TextUtils.isEmpty(channelJsonEntity.waittingUrl),
                                "end\n".equals(data) && !TextUtils.isEmpty(channelJsonEntity.playbackUrl),
                                "live\n".equals(data)
                        );
                    }
                } else {
                    if (listener != null) {
                        listener.fail("data is " + data, failCodes[5]);
                    }
                }
            }
        }, failCodes, httpUtil);
    }

    /**
     * Makes the same request as the end-status variant but is keyed by a raw stream name, and
     * reports only whether the body was "live\n".
     */
    private static void syncGetLiveStatus(String stream, int maxRetryCount, final PolyvLiveStatusNorListener listener, NetUtilGetListener getListener) {
        NetUtil httpUtil = syncInit(String.format(APIURL, stream), "GET", maxRetryCount, false, true, getListener);
        syncGetData(listener, new NetUtilCallListener() {
            @Override
            public void success(String data) throws Exception {
                if ("end\n".equals(data) || "live\n".equals(data)) {
                    if (listener != null) {
                        listener.success("live\n".equals(data));
                    }
                } else {
                    if (listener != null) {
                        listener.fail("data is " + data, failCodes[5]);
                    }
                }
            }
        }, failCodes, httpUtil);
    }

    public void getLiveStatus(String stream, final PolyvLiveStatusNorListener listener) {
        // Delegates with a maxRetryCount of 1.
        getLiveStatus(stream, 1, listener);
    }

    /**
     * 依次重试maxRetryCount次。
     */
    public void getLiveStatus(String stream, int maxRetryCount, final PolyvLiveStatusNorListener listener) {
        init(String.format(APIURL, stream), "GET", maxRetryCount, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(final String data) throws Exception {
                if ("end\n".equals(data) || "live\n".equals(data)) {
                    // The listener is reached through callOnSuccess here, whereas the sync
                    // variants call it directly.
                    callOnSuccess(listener, new NetUtilOnListener() {
                        @Override
                        public void on() {
                            listener.success("live\n".equals(data));
                        }
                    });
                } else {
                    callOnFail(listener, "data is " + data, failCodes[5]);
                }
            }
        }, failCodes);
    }

    /**
     * 可设置请求间隔和总的最大超时时间
     */
    public void getLiveStatus(final String stream, long intervalRetryMillis, long maxTotalMillis, final PolyvLiveStatusNorListener listener) {
        // Delegates with a maxRetryCount of 1.
        getLiveStatus(stream, intervalRetryMillis, maxTotalMillis, 1, listener);
    }

    /**
     * 可设置请求间隔和总的最大超时时间，依次重试maxRetryCount次。
     */
    public void getLiveStatus(String stream, long intervalRetryMillis, long maxTotalMillis, int maxRetryCount, final PolyvLiveStatusNorListener listener) {
        // The first request goes at once, then one every intervalRetryMillis, until maxTotalMillis
        // has passed.
        initS(String.format(APIURL, stream), "GET", maxRetryCount, false, true);
        // The trailing 0 and intervalRetryMillis set the immediate first request and the spacing
        // that the comment above describes.
        getDataS(listener, new NetUtilCallListener() {
            @Override
            public void success(final String data) throws Exception {
                if ("end\n".equals(data) || "live\n".equals(data)) {
                    callOnSuccessS(listener, new NetUtilOnListener() {
                        @Override
                        public void on() {
                            listener.success("live\n".equals(data));
                        }
                    });
                } else {
                    callOnFailS(listener, "data is " + data, failCodes[5]);
                }
            }
        }, failCodes, 0, intervalRetryMillis);
        // This is posted as soon as the schedule starts, so shutdownSchedule runs maxTotalMillis
        // later whether or not an answer has already come.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shutdownSchedule();
            }
        }, maxTotalMillis);
    }

}
