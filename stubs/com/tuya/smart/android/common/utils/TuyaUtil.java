// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class TuyaUtil {
    /**
     * True when the gateway module's version is known and below the given one.
     */
    public static boolean checkHgwLastVersion(String version, float minVersion) {
        return isBelow(version, minVersion);
    }

    /**
     * True when the device protocol version is known and below the given one.
     */
    public static boolean checkPvLastVersion(String pv, float minVersion) {
        return isBelow(pv, minVersion);
    }

    /**
     * The language of the app's configuration, e.g. "zh" or "en".
     */
    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    private static boolean isBelow(String version, float minVersion) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            return Float.parseFloat(version) < minVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
