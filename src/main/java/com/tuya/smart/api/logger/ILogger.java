package com.tuya.smart.api.logger;

/**
 * Where the app-shell framework writes its log lines.
 */
public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg, Throwable e);

    void w(String tag, String msg, Throwable e);

    void w(String tag, String msg);

    void v(String tag, String msg);
}
