/*
 * Stands in for the video SDK's PolyvLiveQOSAnalytics (com.easefun.polyvsdk.live), which the first
 * commit lacks: the quality-of-service events of a live play (how long loading and buffering took,
 * adverts played, errors). The SDK sends them to the cloud's QOS statistics service, which can't be
 * reached from here, so each event is written to the device log with all its values.
 */
package com.easefun.polyvsdk.live;

import android.os.Build;
import android.util.Log;

public class PolyvLiveQOSAnalytics {

    private static final String TAG = "PolyvLiveQOSAnalytics";

    private PolyvLiveQOSAnalytics() {
    }

    /**
     * 每个QOS事件都附带的设备与SDK信息
     */
    public static String getQOSAnalyticsParam() {
        return "os=Android " + Build.VERSION.RELEASE
                + "&model=" + Build.MODEL
                + "&sdk=" + PolyvLiveSDKClient.getSdkNameVersion();
    }

    /**
     * 直播加载完成
     *
     * @param loadingTime 从开始加载到可以播放的时长（毫秒）
     * @param playUrl     播放地址
     */
    public static void liveLoading(String pid, String uid, String cid, int loadingTime, String extra,
                                   String param, String playUrl) {
        send("loading", pid, uid, cid, "time=" + loadingTime + "&extra=" + extra + "&url=" + playUrl, param);
    }

    /**
     * 直播缓冲结束
     *
     * @param bufferTime 本次缓冲时长（毫秒）
     * @param playUrl    播放地址
     */
    public static void liveBuffer(String pid, String uid, String cid, int bufferTime, String extra,
                                  String param, String playUrl) {
        send("buffer", pid, uid, cid, "time=" + bufferTime + "&extra=" + extra + "&url=" + playUrl, param);
    }

    /**
     * 直播出错
     *
     * @param errorType    错误类型，如video_type_on_error_listener
     * @param errorMsg     错误信息
     * @param requestUrl   出错的请求地址，没有时为空
     * @param playUrl      出错的播放地址，没有时为空
     * @param responseText 请求的返回内容，没有时为空
     */
    public static void liveError(String pid, String uid, String cid, String errorType, String errorMsg,
                                 String requestUrl, String playUrl, String responseText, String param) {
        send("error", pid, uid, cid, error(errorType, errorMsg, requestUrl, playUrl, responseText), param);
    }

    /**
     * 广告开始播放
     *
     * @param adUrl       广告图片或视频地址
     * @param loadingTime 广告加载时长（毫秒）
     * @param duration    广告时长（秒）
     */
    public static void liveAdPlay(String pid, String uid, String cid, String adUrl, int loadingTime,
                                  int duration, String extra, String param) {
        send("ad_play", pid, uid, cid, "url=" + adUrl + "&time=" + loadingTime + "&duration=" + duration
                + "&extra=" + extra, param);
    }

    /**
     * 广告播放出错，参数同{@link #liveError}
     */
    public static void liveAdError(String pid, String uid, String cid, String errorType, String errorMsg,
                                   String requestUrl, String playUrl, String responseText, String param) {
        send("ad_error", pid, uid, cid, error(errorType, errorMsg, requestUrl, playUrl, responseText), param);
    }

    private static String error(String errorType, String errorMsg, String requestUrl, String playUrl,
                                String responseText) {
        return "type=" + errorType + "&msg=" + errorMsg + "&request=" + requestUrl + "&url=" + playUrl
                + "&response=" + responseText;
    }

    private static void send(String event, String pid, String uid, String cid, String values, String param) {
        Log.d(TAG, "event=" + event + "&pid=" + pid + "&uid=" + uid + "&cid=" + cid + "&" + values + "&" + param);
    }
}
