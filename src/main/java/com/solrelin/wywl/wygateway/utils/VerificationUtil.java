package com.solrelin.wywl.wygateway.utils;

import java.util.regex.Pattern;

/**
 * Input format checks for the account screens. They only answer true or false; callers decide
 * what to show.
 */
public class VerificationUtil {

    /**
     * 11 位手机号，1 开头
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * 6 到 16 位，不含空白
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    /**
     * 6 位数字短信验证码
     */
    private static final Pattern CODE = Pattern.compile("^\\d{6}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isGainCode(String code) {
        return code != null && CODE.matcher(code.trim()).matches();
    }
}
