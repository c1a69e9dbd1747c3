// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.statapi;

import android.util.Log;

import java.util.Map;

/**
 * Usage and crash statistics; the stand-in writes them to the log.
 */
public class StatService {
    public void crashLog(Map<String, String> crash) {
        Log.e("StatService", String.valueOf(crash));
    }
}
