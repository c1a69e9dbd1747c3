package com.tuya.sdk.panel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Settings of the panel download module, kept as text in the application's shared preferences.
 */
public class SharedPreferencesUtils {
    private static SharedPreferences prefs() {
        return TuyaSdk.getApplication().getSharedPreferences("panel_download", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    /**
     * The stored text, or defaultValue when nothing is stored.
     */
    public static Object getParam(String key, Object defaultValue) {
        String value = prefs().getString(key, null);
        return value != null ? value : defaultValue;
    }
}
