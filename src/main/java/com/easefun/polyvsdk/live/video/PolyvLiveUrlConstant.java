/*
 * Holds the live API host and a request URL template whose two %s slots are filled in with
 * String.format.
 */
package com.easefun.polyvsdk.live.video;

public class PolyvLiveUrlConstant {
    private static final String POLYV_HOST = "http://api.liveplatform.example/";

    /**
     * 请求直播间包含多个码率信息的频道字段
     */
    public static final String URL_LIVE_BIT_REQUEST = POLYV_HOST + "live/v2/channels/%s/get-multirates?%s";
}
