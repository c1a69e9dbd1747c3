package com.solrelin.wywl.wygateway.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrelin.wywl.wygateway.base.BaseApplication;

/**
 * App settings and cached data in one SharedPreferences file, under the keys of {@link Ckey}.
 * The key-only methods use the application context from BaseApplication; the Context ones work
 * before the application is reachable (e.g. in attachBaseContext).
 */
public class SPutils {

    public static final String FILE_NAME = "wygateway_config";

    /**
     * Keys that belong to the logged-in user and are dropped by clearUser. Install-wide values
     * (uuid, registrationid, isfirst, language, phone) stay.
     */
    private static final String[] USER_KEYS = {
            Ckey.TOKEN, Ckey.USERID, Ckey.USERINFO, Ckey.DEVICE_TOKEN, Ckey.OWNERID, Ckey.HOMEID,
            Ckey.HOMEDATA, Ckey.GATEWAYS, Ckey.WXAPPINFO, Ckey.CITY, Ckey.WEATHER, Ckey.WEATHERTIME
    };

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(BaseApplication.getContext());
    }

    /**
     * Stored text for key, "" when absent.
     */
    public static String get(String key) {
        return sp().getString(key, "");
    }

    /**
     * Stores value as text (String.valueOf for non-strings, so an int id 12 is stored as "12").
     * A null value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 0 when absent.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * Reads key with the type of defaultObject (String, Integer, Boolean, Float or Long) and
     * returns defaultObject when absent.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 清除用户信息（退出登录、登录失效时）
     */
    public static void clearUser() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
