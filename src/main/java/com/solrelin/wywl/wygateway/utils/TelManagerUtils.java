package com.solrelin.wywl.wygateway.utils;

public class TelManagerUtils {

    /**
     * 手机号中间四位打码，e.g. "13812345678" gives "138****5678". Numbers shorter than 11 digits
     * are returned unchanged; null gives "".
     */
    public static String getPhoneDoPassword(String phone) {
        if (phone == null) return "";
        if (phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
