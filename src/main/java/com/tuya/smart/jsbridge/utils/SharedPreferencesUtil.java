/*
 * Reads and writes strings in an app-private SharedPreferences file of the given name. Each write
 * goes through apply.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named set of text settings of the web container.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        // The name is used as given, without the "secure_" prefix SecuritySharePreferencesUtil
        // adds, so the two classes use different files for the same name.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        // apply updates memory at once, so a following read sees the value, and it writes to disk
        // in the background.
        mPreferences.edit().putString(key, value).apply();
    }
}
