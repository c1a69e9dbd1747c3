package com.tuya.smart.api.logger;

/**
 * The framework's log: every line goes to the logger set by SmartInitializer, a DefaultLogger
 * until one is set.
 */
public class LogUtil {
    private static ILogger sLogger = new DefaultLogger();

    /**
     * A null logger keeps the current one.
     */
    public static void setLogger(ILogger logger) {
        if (logger != null) {
            sLogger = logger;
        }
    }

    public static void d(String tag, String msg) {
        sLogger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        sLogger.e(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        sLogger.e(tag, msg, e);
    }

    public static void w(String tag, String msg) {
        sLogger.w(tag, msg);
    }
}
