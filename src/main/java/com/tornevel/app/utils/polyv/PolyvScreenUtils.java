/*
 * Switches a player activity between fixed landscape and fixed portrait, reads its current
 * orientation, and shows or hides the status bar to match. isLandscape and isPortrait read the
 * activity's current configuration, not the orientation that was requested. reSetStatusBar
 * therefore gives the right result only once the new configuration is in effect. Both checks can
 * be false when the configuration orientation is undefined.
 */
package com.tornevel.app.utils.polyv;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * 播放页横竖屏切换
 */
public class PolyvScreenUtils {

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 切换为横屏
     */
    public static void setLandscape(Activity activity) {
        // A fixed landscape orientation, unlike a sensor mode, does not follow the device turning
        // to the opposite landscape side.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 切换为竖屏
     */
    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 横屏时全屏隐藏状态栏，竖屏时显示状态栏
     */
    public static void reSetStatusBar(Activity activity) {
        // This depends on the current configuration, so calling it right after setLandscape may
        // still see portrait.
        if (isLandscape(activity)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
