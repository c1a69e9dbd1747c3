/*
 * Wraps WifiManager for reading the current connection and for switching networks. Every method
 * reaches the manager through wifiManager(), which calls init lazily with the given context or
 * UIUtils' context. The context and manager live in one process-wide instance shared by all
 * callers.
 */
package com.solrelin.wywl.wygateway.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

/**
 * Wi-Fi helper singleton. init(Context) must be called before the instance methods; it keeps the
 * application context. SSIDs come back as the system reports them, i.e. in quotes ("\"Home\"").
 */
public class WifiUtil {

    private static WifiUtil instance;
    private Context mContext;
    private WifiManager mWifiManager;

    private WifiUtil() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized WifiUtil getIns() {
        if (instance == null) {
            instance = new WifiUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so the long-lived singleton holds no Activity. The
        // fallback covers a null application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns null only when no manager exists yet and neither the argument nor UIUtils supplies a
     * context.
     */
    private WifiManager wifiManager(Context context) {
        if (mWifiManager == null) {
            Context c = context != null ? context : UIUtils.getContext();
            if (c != null) init(c);
        }
        return mWifiManager;
    }

    public void openWifi() {
        WifiManager wm = wifiManager(null);
        if (wm != null && !wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
    }

    /**
     * 当前连接的 WiFi 名称（带引号），未连接时为 "<unknown ssid>" 或 ""
     */
    public String getConnectWifiSsid(Context context) {
        WifiManager wm = wifiManager(context);
        if (wm == null) return "";
        WifiInfo info = wm.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    /**
     * 当前连接 WiFi 的频率（MHz），取不到时为 0
     */
    public int getConnectWifiFrequency(Context context) {
        WifiManager wm = wifiManager(context);
        // WifiInfo.getFrequency exists from API 21, so older devices report 0.
        if (wm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return 0;
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? 0 : info.getFrequency();
    }

    /**
     * 当前连接 WiFi 的 BSSID（路由器 MAC），取不到时为 ""
     */
    public static String getMacAddrBssid() {
        // Static, so it relies on UIUtils' context when init was never called.
        WifiManager wm = getIns().wifiManager(null);
        if (wm == null) return "";
        WifiInfo info = wm.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * 切换到指定 WiFi：已保存过的网络先移除，再按 WPA 密码（密码为空时按开放网络）添加并连接
     */
    @SuppressWarnings("deprecation")
    public void changeToWifi(String ssid, String password) {
        WifiManager wm = wifiManager(null);
        if (wm == null || ssid == null) return;
        openWifi();
        // A plain-text SSID must be quoted in WifiConfiguration, e.g. Home becomes "\"Home\"",
        // matching saved entries.
        String quoted = "\"" + ssid + "\"";
        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        if (configs != null) {
            // Every saved entry with the same quoted SSID is removed, so a stale password cannot
            // win.
            for (WifiConfiguration c : configs) {
                if (quoted.equals(c.SSID)) {
                    wm.removeNetwork(c.networkId);
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        if (password == null || password.length() == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int netId = wm.addNetwork(config);
        // addNetwork returns -1 on failure; the current connection is then left untouched.
        if (netId != -1) {
            // Disconnecting, enabling with disableOthers true, then reconnecting moves the device
            // onto the new network at once.
            wm.disconnect();
            wm.enableNetwork(netId, true);
            wm.reconnect();
        }
    }
}
