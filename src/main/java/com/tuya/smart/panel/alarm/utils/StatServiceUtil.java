package com.tuya.smart.panel.alarm.utils;

import android.util.Log;

/**
 * Usage records of the timer pages (what was saved, with a log type: 1 remark, 2 push setting),
 * written to the log.
 */
public class StatServiceUtil {

    public static void recordLog(Object value, int type) {
        Log.d("StatServiceUtil", "type " + type + ": " + value);
    }

    public static void recordLog(String value, int type) {
        recordLog((Object) value, type);
    }
}
