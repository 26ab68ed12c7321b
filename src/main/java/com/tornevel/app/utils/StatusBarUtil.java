/*
 * Switches the status bar between dark and light icons by editing the decor view's system UI
 * flags.
 */
package com.tornevel.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 设置状态栏文字、图标颜色（Android 6.0 及以上）
     *
     * @param dark true 深色文字图标（用于浅色状态栏），false 浅色文字图标
     */
    public static void darkMode(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so older versions return with nothing
        // changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags, so only this one bit changes and flags set elsewhere
        // survive.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
