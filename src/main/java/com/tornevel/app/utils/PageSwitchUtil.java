/*
 * Starts activities from any Context and adds the new-task flag when that Context is not an
 * Activity.
 */
package com.tornevel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class PageSwitchUtil {

    /**
     * Builds an explicit Intent for the target class and goes through the overload below, so the
     * flag rule still applies.
     */
    public static void start(Context context, Class<?> clz) {
        start(context, new Intent(context, clz));
    }

    public static void start(Context context, Intent intent) {
        // 非 Activity 的 Context 启动页面需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
