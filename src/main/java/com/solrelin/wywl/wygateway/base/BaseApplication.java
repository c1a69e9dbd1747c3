package com.solrelin.wywl.wygateway.base;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;

/**
 * The app's Application: the mesh application with the main-thread handles that UIUtils hands out.
 */
public class BaseApplication extends TelinkMeshApplication {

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
