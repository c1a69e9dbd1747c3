/*
 * Static helpers that turn doubles, boxed Doubles and numeric strings into fixed-precision text or
 * numbers. String inputs are parsed with Double.parseDouble and passed to the double-based
 * methods: getStrDouble goes through calculateProfit and firstIndexOf, and getStrDouble2 goes
 * through getDouble. Rounding differs by path. DecimalFormat rounds half-even, String.format
 * rounds half-up, and calculateProfit cuts digits off instead of rounding.
 */
package com.solrelin.wywl.wygateway.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *
 * 这个类用来解决精确计算问题
 */
public class DoubleUtils {

    /**
     * 保留两位小数
     * @param d
     * @return
     */
    public static String get2Double(double d) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    /**
     * 保留一位小数
     * @param d
     * @return
     */
    public static  String get1Double(Double d) {
        // Rounding half-up to one digit and parsing back drops extra zeros, so 2.04 becomes 2.0
        // and prints as "2.0", while 0.04 becomes 0.0 and yields "0".
        Double n = Double.parseDouble(String.format(Locale.US, "%.1f", d));
        if (n == null || n == 0) {
            return "0";
        } else {
            return n.toString();
        }
    }

    /**
     * 保留四位小数
     * @param d
     * @return
     */
    public static double get3Double(Double d) {
        String n = String.format(Locale.US, "%.4f", d);
        if (d == null || d == 0) {
            return 0;
        } else {
            return Double.valueOf(Double.parseDouble(n));
        }
    }

    public static String calculateProfit(double qianbao) {
        DecimalFormat df = new DecimalFormat("#.0000");
        String sf = df.format(qianbao);
        // The "#.0000" pattern prints no leading zero, so 0.5 becomes ".5000" and is turned into
        // "0.5000" here.
        if (".".equals(sf.substring(0, 1))) {
            sf = "0" + sf;
        }
        // Keeps the dot plus two digits with no further rounding, so 1.23456 is first rounded to
        // "1.2346" and then cut to "1.23".
        String xiaoshu = sf.substring(0, DoubleUtils.firstIndexOf(sf, ".") + 3);
        return xiaoshu;
    }

    /**
     * 取出精度为9以后的字符串
     *
     * @param num
     * @return
     */
    public static String getString9(String num) {
        if (!TextUtils.isEmpty(num)) {
            double mNum = Double.parseDouble(num);
            return String.format("%.9f", mNum);
        }
        return "0.000000000";
    }

    /**
     * @param s
     * @param sub
     * @return
     */
    public static int firstIndexOf(String s, String sub) {
        // Tries each start position in turn and returns the first match index, for example 2 for
        // "12.34" and ".", or -1 when there is no match.
        for (int i = 0; i <= s.length() - sub.length(); i++) {
            int k = 0;
            for (int j = 0; j < sub.length(); j++) {
                if (s.charAt(i + j) != sub.charAt(j)) {
                    break;
                }
                k++;
            }
            if (k == sub.length()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取取整后的数据
     *
     * @param num
     * @return
     */
    public static int getInt(double num) {
        // Rounds half-even, so 2.5 gives 2 and 3.5 gives 4; results beyond int range make parseInt
        // throw.
        DecimalFormat df = new DecimalFormat("0");
        String str = df.format(num);
        return Integer.parseInt(str);
    }

    public static String getDouble(double num) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Zero, including -0.0, returns "0.00" directly, so "-0.00" never appears.
        if (num == 0) {
            return "0.00";
        } else {
            return df.format(num);
        }
    }

    /**
     * 保留4位小数，四舍五入后的数据
     * @param num
     * @return
     */
    public static double get3Double(String num) {
        if (!TextUtils.isEmpty(num)) {
            String reStr = String.format(Locale.US, "%.4f", Double.parseDouble(num));
            return Double.valueOf(Double.parseDouble(reStr));
        }
        return 0;
    }

    /**
     * 获取保留两位小数的数据
     *
     * @param num
     * @return
     */
    public static String getStrDouble(String num) {
        if (!TextUtils.isEmpty(num)) {
            // Truncates past two decimals, while getStrDouble2 rounds through getDouble.
            return DoubleUtils.calculateProfit(Double.parseDouble(num));
        }
        return "0.00";
    }

    /**
     * 获取保留两位小数，并四舍五入后的数据
     *
     * @param num
     * @return
     */
    public static String getStrDouble2(String num) {
        if (!TextUtils.isEmpty(num)) {
            return getDouble(Double.parseDouble(num));
        }
        return "0.00";
    }
}
