/*
 * Stand-in for JPush's Android API (cn.jpush.android.api), which no registry serves: push needs the
 * vendor's service, so this only remembers the state the app sets (initialised, debug mode, alias)
 * and logs it; no message is ever received.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean sInitialized;
    private static boolean sDebugMode;
    private static String sAlias;

    private JPushInterface() {
    }

    public static synchronized void init(Context context) {
        sInitialized = true;
        if (sDebugMode) {
            Log.d(TAG, "init (push service not available in this build)");
        }
    }

    public static synchronized void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** Remembers the alias the user's pushes would be addressed to. */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        Log.i(TAG, "setAlias seq=" + sequence + " alias=" + alias + " initialized=" + sInitialized);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        Log.i(TAG, "deleteAlias seq=" + sequence + " alias was " + sAlias);
        sAlias = null;
    }
}
