/*
 * Logs through android.util.Log; debug, info and verbose output appear only while
 * SmartInitializer.isDebug is true, whereas error and warning calls always print.
 */
package com.tuya.smart.api.logger;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tuya.smart.api.SmartInitializer;

@SuppressLint("TuyaLogUse")
public class DefaultLogger implements ILogger{

    @Override
    public void d(String tag, String msg) {
        // Read on every call, so toggling setDebug takes effect immediately.
        if(SmartInitializer.isDebug) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if(SmartInitializer.isDebug) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    @Override
    public void w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        if(SmartInitializer.isDebug) {
            Log.v(tag, msg);
        }
    }
}
