/*
 * Classifies the device's active network for the network receiver as none, Wi-Fi or mobile; any
 * connected type other than Wi-Fi counts as mobile.
 */
package com.solrelin.wywl.wygateway.networkreceiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 当前网络状态：无网络、移动网络或 WiFi（其他已连接的类型按移动网络算）
     */
    public static NetworkStatus getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so the method
        // falls through to NETWORK_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.NETWORK_WIFI;
        }
        return NetworkStatus.NETWORK_MOBILE;
    }
}
