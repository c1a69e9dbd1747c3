// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.common.utils;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
