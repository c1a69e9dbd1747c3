package com.solrelin.wywl.wygateway.utils;

public class StringUtils {

    /**
     * null or zero length
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
