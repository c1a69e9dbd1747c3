/*
 * Provides a lazily created singleton and static entry points for launch, exception, page and
 * profile statistics. Every method body is empty and each event-name getter returns an empty
 * string, so calls have no effect.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class StatServiceManager {
    private StatServiceManager() {

    }

    public static void eventLaunchOption(Bundle bundle) {
    }

    public static void eventReportJavaException(Map<String, Object> exceptionInfo, String stackStr) {
    }


    public static String tyEvent_DETAIL_LAUNCHOPTIONS() {
        return "";
    }

    public static String tyEvent10000201() {
        return "";
    }

    public static String tyEvent_PANEL_BRIDGE_STARTUP_DURATION() {
        return "";
    }

    public static void initLogPage(Activity activity) {
    }

    public static void panelProfileLog(Activity activity, long costTime, String type, String msg) {
    }

    public static StatServiceManager getInstance() {
        return Holder.INSTANCE;
    }

    public void event(String eventKey, Map<String, String> eventArgs) {
    }

    public void reportJavaException() {

    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy creation that the
     * JVM's class initialization makes thread-safe.
     */
    static class Holder {
        static final StatServiceManager INSTANCE = new StatServiceManager();
    }
}
