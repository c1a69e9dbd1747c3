/*
 * Static facade that hands out the shared singletons: the Application held by the launcher agent,
 * the executor from ExecutorManager, and services looked up by interface name through
 * MicroServiceManager.
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.framework.ExecutorManager;

import java.util.concurrent.Executor;

public class MicroContext {

    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    public static Executor getExecutor() {
        return ExecutorManager.getInstance().getExecutor();
    }

    /**
     * The generic result is cast unchecked, so a wrong T surfaces as a ClassCastException at the
     * caller's assignment.
     */
    public static <T extends MicroService> T findServiceByInterface(String serviceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(serviceName);
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return LauncherApplicationAgent.getInstance();
    }
}
