/*
 * Describes why live playback failed, using a fixed ErrorType (each with a numeric code) plus an
 * optional free-text message. The type is set once in the constructor and never changes. The
 * message starts as an empty string and can be replaced later through setErrorMsg.
 */
package com.easefun.polyvsdk.live.video;

/**
 * 播放错误原因
 */
public class PolyvLivePlayErrorReason {

    private final ErrorType type;
    /**
     * Defaults to empty rather than null, so readers can use it without a null check unless
     * setErrorMsg(null) has been called.
     */
    private String errorMsg = "";

    public PolyvLivePlayErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 设置错误的额外消息
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public enum ErrorType {
        /**
         * 网络无权限
         */
        NETWORK_DENIED(20003),
        /**
         * 开始播放出错
         */
        START_ERROR(20008),
        /**
         * 直播json出错（已过时）
         */
        @Deprecated
        LIVE_JSON_ERROR(20019),
        /**
         * UID不匹配
         */
        LIVE_UID_NOT_EQUAL(20026),
        /**
         * CID不符
         */
        LIVE_CID_NOT_EQUAL(20027),
        /**
         * 直播流播放失败
         */
        LIVE_PLAY_ERROR(20028),
        /**
         * 频道号为空
         */
        CHANNEL_NULL(20029),
        /**
         * 访问限制为空
         */
        RESTRICT_NULL(20030),
        /**
         * 无权限观看
         */
        RESTRICT_ERROR(20031),

        WAIT_PLAY_ERROR(20036),

        APP_ID_EMPTY(20037),

        APP_SECRET_EMPTY(20038);

        /**
         * Codes are unique per constant but not contiguous. For example, RESTRICT_ERROR is 20031
         * while the next constant, WAIT_PLAY_ERROR, is 20036 with ordinal 9. Map to the numeric
         * code through getCode, never through ordinal().
         */
        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

}
