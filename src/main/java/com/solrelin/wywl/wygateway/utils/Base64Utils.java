package com.solrelin.wywl.wygateway.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, as used for the "data" field of MQTT payloads. No line breaks are added.
 */
public class Base64Utils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String base64Encode(String text) {
        if (text == null) return null;
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Returns null for null input or text that is not Base64.
     */
    public static String base64Decode(String text) {
        if (text == null) return null;
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
        } catch (IllegalArgumentException e) {
            LogUtils.e("base64Decode error : " + e.getMessage());
            return null;
        }
    }
}
