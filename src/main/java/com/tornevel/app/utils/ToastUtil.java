/*
 * Shows short toasts through ShopApp.getInstance() and keeps at most one on screen.
 */
package com.tornevel.app.utils;

import android.widget.Toast;

import com.tornevel.app.app.ShopApp;

public class ToastUtil {

    private static Toast sToast;

    //描述：短时间提示，新的提示替换仍在显示的旧提示
    public static void show(String msg) {
        if (sToast != null) {
            // Cancelling the previous toast replaces it at once instead of queuing the new one
            // behind it.
            sToast.cancel();
        }
        sToast = Toast.makeText(ShopApp.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
