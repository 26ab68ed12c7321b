/*
 * Stand-in for JPush's Android API (cn.jpush.android.api), which no registry serves: push needs the
 * vendor's service, so these calls do nothing and no message is ever received.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
