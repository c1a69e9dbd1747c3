package com.solrelin.wywl.wygateway.base;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.MultiLanguageUtils;
import com.tuya.smart.android.panel.TuyaPanelSDK;
import com.tuya.smart.camera.TuyaCameraPanelSDK;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: the mesh application with the main-thread handles that UIUtils hands out.
 * It applies the saved language to every activity and sets up the push and device-panel SDKs.
 */
public class BaseApplication extends TelinkMeshApplication {

    /**
     * The device-panel SDK's app key and secret: settings, empty unless the build gives them.
     */
    public static String TUYA_APP_KEY = "";
    public static String TUYA_APP_SECRET = "";

    private static Context context;
    private static Handler mainHandler;
    private static Thread mainThread;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = Process.myTid();
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);
        JPushInterface.init(this);
        TuyaPanelSDK.init(this, TUYA_APP_KEY, TUYA_APP_SECRET);
        TuyaCameraPanelSDK.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }
}
