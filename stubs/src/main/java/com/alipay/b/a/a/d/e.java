/*
 * Stand-in for the settings store of the Alipay SDK's security library (com.alipay.b.a.a.d), which
 * no registry serves: settings kept in the app's preferences, one preferences file per name.
 */
package com.alipay.b.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class e {

    /** The value stored under key in the preferences named name, or def. */
    public static String a(Context context, String name, String key, String def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
    }

    /** Stores every entry of values in the preferences named name. */
    public static void a(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
