/*
 * Holds one access-restriction answer for a live channel in final fields, built either directly or
 * from JSON by formatJSONObject. Parsing never fails on missing or mistyped keys, because each opt
 * call falls back to a default: 0 for ts and channelId, false for canWatch, and an empty string
 * for every text field. As a result, a missing canWatch looks the same as an explicit false, and a
 * channelId of 0 means the key was absent or could not be read as a number.
 */
package com.easefun.polyvsdk.live.video;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * 直播-访问限制
 */
class PolyvLiveRestrictVO {
    /**
     * 时间戳
     */
    private final long ts;
    /**
     * 签名
     */
    private final String sign;
    /**
     * 账号id
     */
    private final String userId;
    /**
     * 账号的状态
     */
    private final String userStatus;
    /**
     * 频道号
     */
    private final int channelId;
    /**
     * 频道状态
     */
    private final String channelStatus;
    /**
     * 能否观看
     */
    private final boolean canWatch;
    /**
     * 错误码
     */
    private final String errorCode;

    /**
     * Stores every argument as given, with no validation, so nulls passed here are kept.
     */
    public PolyvLiveRestrictVO(long ts, String sign, String userId, String userStatus, int channelId, String channelStatus, boolean canWatch, String errorCode) {
        this.ts = ts;
        this.sign = sign;
        this.userId = userId;
        this.userStatus = userStatus;
        this.channelId = channelId;
        this.channelStatus = channelStatus;
        this.canWatch = canWatch;
        this.errorCode = errorCode;
    }


    public int getChannelId() {
        return channelId;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public boolean isCanWatch() {
        return canWatch;
    }

    /**
     * 根据json对象获取PolyvLiveRestrictVO对象
     */
    public static PolyvLiveRestrictVO formatJSONObject(@NonNull JSONObject restrictObj) {
        // optLong also accepts numeric strings: "ts":"1700" gives 1700, while "abc" falls back to
        // 0. optInt below behaves the same way for channelId.
        long ts = restrictObj.optLong("ts", 0);
        String sign = restrictObj.optString("sign", "");
        String userId = restrictObj.optString("userId", "");
        String userStatus = restrictObj.optString("userStatus", "");
        int channelId = restrictObj.optInt("channelId", 0);
        String channelStatus = restrictObj.optString("channelStatus", "");
        // optBoolean also accepts the strings "true" and "false" in any case. Any other value, or
        // a missing key, yields false.
        boolean canWatch = restrictObj.optBoolean("canWatch", false);
        String errorCode = restrictObj.optString("errorCode", "");

        return new PolyvLiveRestrictVO(ts, sign, userId, userStatus, channelId, channelStatus, canWatch, errorCode);
    }
}
