package com.solrelin.wywl.wygateway.utils;

/**
 * Hex text conversions for the floor-heating period values. Hex output is lower case without
 * padding, e.g. 200 gives "c8".
 */
public class NumConvertUtil {

    public static int HexStringToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * e.g. "1e" gives "30".
     */
    public static String HexStringToIntString(String hex) {
        return String.valueOf(Integer.parseInt(hex, 16));
    }

    public static String IntToHexString(int value) {
        return Integer.toHexString(value);
    }
}
