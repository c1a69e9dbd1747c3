// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.network.util;

/**
 * The cloud's clock; the stand-in cloud runs on this machine's clock, in seconds.
 */
public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
