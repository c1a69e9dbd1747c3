package com.solrelin.wywl.wygateway.utils;

import java.nio.charset.Charset;

public class HexUtils {

    /**
     * 十六进制字符串转字符串，e.g. "4757333031" gives "GW301". Spaces are ignored; a trailing odd
     * digit is dropped. Null gives null.
     */
    public static String hexStr2Str(String hexStr) {
        if (hexStr == null) return null;
        String hex = hexStr.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
