/*
 * Reports the active network as one of three int codes, read from the connectivity service's
 * active network info.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtils {

    /**
     * The codes are private, so callers compare against the literal values 0, 1 and 2 given in the
     * Javadoc below.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    /**
     * 获取当前网络状态
     *
     * @return 0 无网络，1 WIFI，2 移动网络（及其它已连接的网络）
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as no network.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is also reported as
        // mobile.
        return NETWORK_MOBILE;
    }
}
