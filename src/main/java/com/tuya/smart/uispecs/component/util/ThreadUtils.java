/*
 * Tells whether the caller runs on Android's main thread by comparing loopers.
 */
package com.tuya.smart.uispecs.component.util;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
