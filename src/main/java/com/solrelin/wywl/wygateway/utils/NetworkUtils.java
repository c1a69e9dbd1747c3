/*
 * Reports whether any network is connected. It uses UIUtils' app-wide context, so callers need no
 * Context of their own.
 */
package com.solrelin.wywl.wygateway.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 手机当前是否有可用的网络连接
     */
    public static boolean isConnected() {
        Context context = UIUtils.getContext();
        // With no context or no connectivity service, the answer is false rather than an
        // exception.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
