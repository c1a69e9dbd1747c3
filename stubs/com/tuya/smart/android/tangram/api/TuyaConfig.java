// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.tangram.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote configuration by path; the stand-in cloud sends none, so every value is its default.
 */
public class TuyaConfig {
    private static final Map<String, TuyaConfig> PATHS = new HashMap<>();
    private final Map<String, Object> mValues = new HashMap<>();

    public static synchronized TuyaConfig path(String path) {
        TuyaConfig config = PATHS.get(path);
        if (config == null) {
            config = new TuyaConfig();
            PATHS.put(path, config);
        }
        return config;
    }

    public long valueLong(String key, long defValue) {
        Object value = mValues.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }
}
