// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiUtil {
    /**
     * The name of the Wi-Fi network the phone is on, without quotes; "" when none.
     */
    public static String getCurrentSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    public static boolean isWifiOpen(WifiManager manager) {
        return manager != null && manager.isWifiEnabled();
    }
}
