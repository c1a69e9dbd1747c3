// Stand-in for the unserved Telink BLE mesh SDK: the SDK's logger, only the members this app calls.
package com.telink.ble.mesh.util;

import android.util.Log;

public final class MeshLogger {

    public static final String TAG = "SIG-Mesh";

    /**
     * Levels used by log(String, int), in android.util.Log numbering.
     */
    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;

    private MeshLogger() {
    }

    public static void log(String msg, int level) {
        Log.println(level < Log.VERBOSE || level > Log.ASSERT ? Log.DEBUG : level, TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
