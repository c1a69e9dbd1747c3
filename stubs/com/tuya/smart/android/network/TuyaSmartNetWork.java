// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.network;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's identity towards the cloud, set by TuyaSdk.init.
 */
public class TuyaSmartNetWork {
    public static String mAppId;
    public static String mAppVersion;
    public static Context mAppContext;
    private static String sAppSecret;
    private static String sTtid;
    private static IApiUrlProvider sApiUrlProvider;

    public static void init(Application application, String appKey, String appSecret, String ttid, String version,
                            IApiUrlProvider apiUrlProvider) {
        mAppContext = application;
        mAppId = appKey;
        sAppSecret = appSecret;
        sTtid = ttid;
        mAppVersion = version;
        sApiUrlProvider = apiUrlProvider;
    }

    /**
     * The channel id passed to init, e.g. "android".
     */
    public static String getTtid() {
        return sTtid;
    }

    /**
     * The region the cloud serves this app from; the stand-in cloud has one region.
     */
    public static String getRegion() {
        return "AY";
    }

    /**
     * Headers sent with downloads from the cloud.
     */
    public static Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (mAppId != null) {
            headers.put("appId", mAppId);
        }
        return headers;
    }
}
