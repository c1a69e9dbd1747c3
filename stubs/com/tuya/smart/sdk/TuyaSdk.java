// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.network.IApiUrlProvider;
import com.tuya.smart.android.network.TuyaSmartNetWork;

/**
 * SDK set-up: keeps the application, the app key and secret for the cloud calls, and the SDK's
 * event bus.
 */
public class TuyaSdk {
    private static Application sApplication;
    private static final SdkEventBus EVENT_BUS = new SdkEventBus();

    /**
     * Keeps the application and registers the app with the cloud stand-in: appKey becomes the app
     * id, version the app's panel runtime version.
     */
    public static void init(Application application, String appKey, String appSecret, String ttid, String version,
                            IApiUrlProvider apiUrlProvider) {
        sApplication = application;
        TuyaSmartNetWork.init(application, appKey, appSecret, ttid, version, apiUrlProvider);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static SdkEventBus getEventBus() {
        return EVENT_BUS;
    }

    /**
     * Whether the account is registered outside the mainland region; the stand-in cloud keeps
     * every account in one region.
     */
    public static boolean isForeginAccount() {
        return false;
    }
}
