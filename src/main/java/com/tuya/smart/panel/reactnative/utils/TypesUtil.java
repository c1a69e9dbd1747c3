/*
 * Copies a string map into a Bundle as string extras. A null map gives an empty Bundle, and a null
 * value is stored as a null string.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.os.Bundle;

import java.util.Map;

/**
 * Type conversions for panel launch properties.
 */
public class TypesUtil {

    public static Bundle mapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
