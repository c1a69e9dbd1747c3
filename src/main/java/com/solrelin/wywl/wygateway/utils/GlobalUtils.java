/*
 * Static helpers that read device state through Android system services and format numbers and
 * strings. getNetworkType sorts the active connection into one of the NETTYPE codes or 0.
 * getAppVersionNames reads the installed package's version name, and isMobileNO checks a string
 * against a fixed digit pattern. The two keepTwoSecimal overloads round half-up to a chosen number
 * of decimal places. The methods share no state, but the first two depend on an application
 * context from UIUtils or BaseApplication.
 */
package com.solrelin.wywl.wygateway.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrelin.wywl.wygateway.base.BaseApplication;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalUtils {

    /**
     * Codes returned by getNetworkType; 0 means the connection could not be sorted into any of
     * them.
     */
    public static final int NETTYPE_WIFI = 0x01;
    public static final int NETTYPE_CMWAP = 0x02;
    public static final int NETTYPE_CMNET = 0x03;

    /**
     * Returns 0 when there is no active network, when a mobile network has empty extra info, and
     * for every type other than mobile and Wi-Fi.
     */
    public static int getNetworkType() {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) UIUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!StringUtils.isEmpty(extraInfo)) {
                // The extra info is lower-cased before comparing with "cmnet", so case does not
                // matter; any other non-empty value yields NETTYPE_CMWAP.
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = NETTYPE_CMNET;
                } else {
                    netType = NETTYPE_CMWAP;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETTYPE_WIFI;
        }
        return netType;
    }

    /**
     * Yields "" when the version name is null or empty, and also when the package lookup throws,
     * because the exception is swallowed and the initial "" is returned.
     */
    public static String getAppVersionNames() {
        String verName = "";
        Context context = BaseApplication.getContext();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            verName = info.versionName;
            if (verName != null && verName.length() > 0) {
                return verName;
            } else {
                return "";
            }
        } catch (Exception e) {
        }
        return verName;
    }

    /**
     * Matches the whole string: three digits beginning 13, 14, 15, 17 or 18, an optional hyphen,
     * five digits, then three digits or three asterisks. So "13812345678" and "138-12345***"
     * match. A null argument throws NullPointerException from matcher.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^(?:13\\d|15[0-9]|14[0-9]|17[0-9]|18[0-9])-?\\d{5}(\\d{3}|\\*{3})$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * @return 四舍五入保留几位小数
     */
    public static double keepTwoSecimal(double value, int keepSecimal) {
        // The BigDecimal holds the double's shortest decimal form, so 1.005 with two places
        // becomes 1.01.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        // Example: 2.345 with keepSecimal 2 gives 2.35. A negative keepSecimal rounds to tens,
        // hundreds and so on, so 1234.0 with -2 gives 1200.0.
        bigDecimal = bigDecimal.setScale(keepSecimal, BigDecimal.ROUND_HALF_UP);
        double afterValue = bigDecimal.doubleValue();
        return afterValue;
    }

    /**
     * @return 四舍五入保留几位小数
     */
    public static double keepTwoSecimal(String value, int keepSecimal) {
        // Throws NumberFormatException for unparseable text and NullPointerException for null
        // before any rounding happens; after parsing it rounds exactly like the double overload.
        double valueDouble = Double.parseDouble(value);
        BigDecimal bigDecimal = BigDecimal.valueOf(valueDouble);
        bigDecimal = bigDecimal.setScale(keepSecimal, BigDecimal.ROUND_HALF_UP);
        double afterValue = bigDecimal.doubleValue();
        return afterValue;
    }
}
