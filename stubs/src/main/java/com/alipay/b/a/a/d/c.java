/*
 * Stand-in for the storage check of the Alipay SDK's security library (com.alipay.b.a.a.d), which
 * no registry serves: whether external storage is there to keep a settings file on.
 */
package com.alipay.b.a.a.d;

import android.os.Environment;

public class c {

    /** True when external storage is mounted. */
    public static boolean a() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
