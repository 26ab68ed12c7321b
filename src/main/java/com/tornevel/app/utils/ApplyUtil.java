/*
 * Reads the app's own version from the package manager and returns it as a two-element string
 * array, name first and code second, so callers never handle PackageInfo themselves.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplyUtil {

    /**
     * 获取当前应用的版本
     *
     * @return [0] 版本名 versionName，[1] 版本号 versionCode；取不到时为 {"", "0"}
     */
    public static String[] getAppVersionName(Context context) {
        String[] version = {"", "0"};
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes an empty string, so index 0 is never null even when the
            // lookup succeeds.
            version[0] = info.versionName == null ? "" : info.versionName;
            version[1] = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
