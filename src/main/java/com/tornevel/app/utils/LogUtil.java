package com.tornevel.app.utils;

import android.util.Log;

/**
 * 日志输出，未指定 tag 时使用默认 tag
 */
public class LogUtil {

    private static final String TAG = "ShopLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Log 不接受 null 内容，null 按 "null" 输出
        Log.e(tag, String.valueOf(msg));
    }
}
