/*
 * Parses the channel-settings response into a status string and a Result of eleven string fields,
 * whose liveType PolyvLiveMessage compares with LIVETYPE_PPT. jsonToObject throws unless status
 * equals success, so any entity it returns carries that status. Every Result field is read with
 * optString, so missing values become empty strings, and coverImg is first turned into an absolute
 * address.
 */
package com.easefun.polyvsdk.live.chat.ppt.api.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 直播频道信息实体类
 */
public class PolyvLiveMessageEntity {
    /**
     * Only a status equal to this exact, case-sensitive text is accepted by jsonToObject.
     */
    private static final String STATUS_SUCCESS = "success";

    public final String status;
    public final Result result;

    public PolyvLiveMessageEntity(String status, Result result) {
        this.status = status;
        this.result = result;
    }

    /**
     * 解析数据
     */
    public static PolyvLiveMessageEntity jsonToObject(String jsonData) throws Exception {
        JSONObject responseObj = new JSONObject(jsonData);
        String status = responseObj.optString("status");
        // On failure the exception message is the result text when present; otherwise, for
        // example, status "error" gives the message "status is error".
        if (!STATUS_SUCCESS.equals(status)) {
            String errorMsg = responseObj.optString("result");
            if (!TextUtils.isEmpty(errorMsg)) {
                throw new Exception(errorMsg);
            } else {
                throw new Exception("status is " + status);
            }
        }
        JSONObject resultObj = responseObj.optJSONObject("result");
        String channelId = resultObj.optString("channelId");
        String name = resultObj.optString("name");
        String splashEnabled = resultObj.optString("splashEnabled");
        String splashImg = resultObj.optString("splashImg");
        String coverImg = resultObj.optString("coverImg");
        if (coverImg.startsWith("//")) {
            coverImg = "http:" + coverImg;
        } else if (coverImg.startsWith("/")) {
            coverImg = "http://livestatic.videocc.net" + coverImg;
        }
        String authType = resultObj.optString("authType");
        String authCode = resultObj.optString("authCode");
        String customKey = resultObj.optString("customKey");
        String customUri = resultObj.optString("customUri");
        String liveType = resultObj.optString("liveType");
        String price = resultObj.optString("price");
        // Arguments are positional and all strings, so reordering either this list or the
        // constructor's parameters would swap fields without any compile error.
        Result result = new Result(channelId,
                name,
                splashEnabled,
                splashImg,
                coverImg,
                authType,
                authCode,
                customKey,
                customUri,
                liveType,
                price);
        return new PolyvLiveMessageEntity(status, result);
    }

    @Override
    public String toString() {
        return "PolyvLiveMessageEntity{" +
                "status='" + status + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Field values come straight from the JSON, so liveType holds whatever the server sends; the
     * constants below are the values it is compared against.
     */
    public static class Result {
        /**
         * 普通直播类型
         */
        public static final String LIVETYPE_ALONE = "alone";
        /**
         * 混合直播类型
         */
        @Deprecated
        public static final String LIVETYPE_DOUBLE = "double";
        /**
         * ppt直播类型
         */
        public static final String LIVETYPE_PPT = "ppt";
        public final String channelId;
        public final String name;
        public final String splashEnabled;
        public final String splashImg;
        public final String coverImg;
        public final String authType;
        public final String authCode;
        public final String customKey;
        public final String customUri;
        public final String liveType;
        public final String price;

        public Result(String channelId,
                      String name,
                      String splashEnabled,
                      String splashImg,
                      String coverImg,
                      String authType,
                      String authCode,
                      String customKey,
                      String customUri,
                      String liveType,
                      String price) {
            this.channelId = channelId;
            this.name = name;
            this.splashEnabled = splashEnabled;
            this.splashImg = splashImg;
            this.coverImg = coverImg;
            this.authType = authType;
            this.authCode = authCode;
            this.customKey = customKey;
            this.customUri = customUri;
            this.liveType = liveType;
            this.price = price;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "channelId='" + channelId + '\'' +
                    ", name='" + name + '\'' +
                    ", splashEnabled='" + splashEnabled + '\'' +
                    ", splashImg='" + splashImg + '\'' +
                    ", coverImg='" + coverImg + '\'' +
                    ", authType='" + authType + '\'' +
                    ", authCode='" + authCode + '\'' +
                    ", customKey='" + customKey + '\'' +
                    ", customUri='" + customUri + '\'' +
                    ", liveType='" + liveType + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }
    }
}
