/*
 * Maps Polyv SDK download error types and play error codes to messages for the user, with a
 * general message for each code that is not listed.
 */
package com.tornevel.app.polyv.util;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 视频SDK错误码对应的提示文字
 */
public class PolyvErrorMessageUtils {

    /**
     * 下载失败的提示
     */
    public static String getDownloaderErrorMessage(PolyvDownloaderErrorReason.ErrorType errorType) {
        switch (errorType) {
            case VID_IS_EMPTY:
                return "视频id为空，无法下载";
            case BITRATE_ERROR:
                return "所选码率不可下载，请重新选择";
            case CONTEXT_IS_NULL:
                return "页面已关闭，下载未开始";
            // Every other download error type gets the general retry message.
            default:
                return "下载失败，请重试";
        }
    }

    /**
     * 播放失败的提示
     */
    public static String getPlayErrorMessage(int playErrorReason) {
        // Only an empty vid has its own text; every other code maps to the general failure
        // message.
        switch (playErrorReason) {
            case PolyvVideoView.ERROR_VID_EMPTY:
                return "视频id为空，无法播放";
            default:
                return "视频播放失败";
        }
    }
}
