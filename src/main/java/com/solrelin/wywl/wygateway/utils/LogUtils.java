package com.solrelin.wywl.wygateway.utils;

import android.util.Log;

/**
 * App log shortcuts. Everything goes to logcat under one tag unless a tag is given; set
 * {@link #isDebug} to false to silence d and i.
 */
public class LogUtils {

    public static final String TAG = "wygateway";

    public static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    /**
     * Errors are always logged.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
