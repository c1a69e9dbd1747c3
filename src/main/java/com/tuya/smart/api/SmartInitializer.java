/*
 * Startup entry that installs an optional logger and executor, then hands the Application to the
 * launcher agent. Each init overload configures these before onCreate so startup work already sees
 * them. isDebug is a global flag read by DefaultLogger to decide whether verbose levels print.
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.logger.ILogger;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.api.start.PipeLineManager;
import com.tuya.smart.framework.ExecutorManager;

import java.util.concurrent.Executor;

public class SmartInitializer {

    public static boolean isDebug = false;

    public static void setDebug(boolean isDebug) {
        SmartInitializer.isDebug = isDebug;
    }

    public static void init(Application application) {
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void init(Application application, ILogger logger) {
        // Set before onCreate so logging during agent startup goes to this logger.
        LogUtil.setLogger(logger);

        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void init(Application application, ILogger logger, Executor executor) {
        LogUtil.setLogger(logger);

        // Installed before onCreate so any work scheduled during startup uses this executor.
        ExecutorManager.getInstance().setExecutor(executor);

        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void startPipeLine() {
        // The sync pipeline is started first, so its steps begin before the async pipeline is
        // launched.
        PipeLineManager.startSyncApplicationPipeLine();
        PipeLineManager.startAsyncApplicationPipeLine();
    }

    public static void setEnableServiceRedirect(boolean enable) {
        MicroServiceManager.getInstance().setEnableRedirect(enable);
    }
}
