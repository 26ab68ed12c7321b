/*
 * Opens WebActivity with a URL and optional extras, with one overload per combination of title,
 * flag and key/value pairs.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.content.Intent;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.mvp.ui.web.WebActivity;

public class JudgeUtils {


    public static void judgeToWeb(Context activity, String url, String title) {
        // The Intent's component is resolved against the application context, but startActivity is
        // called on the caller's context. No FLAG_ACTIVITY_NEW_TASK is added, so the caller should
        // pass an Activity context.
        Intent intent = new Intent(ShopApp.getInstance(), WebActivity.class);
        intent.putExtra("app_url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void judgeToWeb(Context activity, String url) {
        Intent intent = new Intent(ShopApp.getInstance(), WebActivity.class);
        intent.putExtra("app_url", url);
        activity.startActivity(intent);
    }
    public static void judgeToWeb(Context activity, String url, boolean need) {
        Intent intent = new Intent(ShopApp.getInstance(), WebActivity.class);
        intent.putExtra("app_url", url);
        // The boolean travels under the extra key param2.
        intent.putExtra("param2", need);
        activity.startActivity(intent);
    }


    public static void judgeToWebWithParams(Context activity, String url, String key, String value) {
        Intent intent = new Intent(ShopApp.getInstance(), WebActivity.class);
        intent.putExtra("app_url", url);
        // The key and value go as separate extras, url_key and url_value. They are not appended to
        // the URL here.
        intent.putExtra("url_key", key);
        intent.putExtra("url_value", value);
        activity.startActivity(intent);
    }

    public static void judgeToWebWithParams(Context activity, String url, String key, String value, String key2, String value2) {
        Intent intent = new Intent(ShopApp.getInstance(), WebActivity.class);
        intent.putExtra("app_url", url);
        intent.putExtra("url_key", key);
        intent.putExtra("url_value", value);
        intent.putExtra("url_key2", key2);
        intent.putExtra("url_value2", value2);
        activity.startActivity(intent);
    }

}
