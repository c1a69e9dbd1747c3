/*
 * Decides whether a URL's host falls in a domain whitelist, with listed payment domains always
 * excluded, and lets the whitelist grow from domains stored in shared preferences. Both
 * collections are static and shared process-wide.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.net.Uri;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Constants {

    /**
     * containsWhiteList reads only the keys; the values are position strings written by
     * updateWhiteList.
     */
    private static Map<String, String> whiteList = new HashMap<>();
    private static Set<String> payBypassList = new HashSet<>();

    static {
        whiteList.put("trusted.example","1");

        payBypassList.add("paypalobjects.com");
        payBypassList.add("paypal.com");
        payBypassList.add("alipay.com");
        payBypassList.add("tenpay.com");
    }

    /**
     * checkURLInWhiteList
     *
     * @param url
     * @return 为true时，信任域名
     */
    public static boolean containsWhiteList(String url) {
        // A host matches a listed domain exactly or as a subdomain, and a bypass match then
        // overrides it: "pay.paypal.com" is refused even if "paypal.com" were whitelisted.
        boolean result = false;
        String host = getHost(url);
        if (host == null) {
            return false;
        }
        for (String str : whiteList.keySet()) {
            if (matchesDomain(host, str)) {
                result = true;
                break;
            }
        }
        if (result) {
            for (String bypass : payBypassList) {
                if (matchesDomain(host, bypass)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    private static String getHost(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        // A URL without a scheme, such as "example.org", parses with no host, so a bare host-like
        // string is taken as the host itself.
        if (host == null && url.matches("[A-Za-z0-9.-]+")) {
            host = url;
        }
        return host == null || host.isEmpty() ? null : host.toLowerCase(Locale.US);
    }

    private static boolean matchesDomain(String host, String domain) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }
        String d = domain.toLowerCase(Locale.US);
        // The leading dot keeps "notexample.org" from matching "example.org".
        return host.equals(d) || host.endsWith("." + d);
    }

    /**
     * Reads a "|"-separated domain list stored under prefix in the bizCode preferences; returns
     * true whenever a value was stored, even if every entry was skipped, and the context argument
     * is not used.
     */
    public static boolean updateWhiteList(final Context context, final String bizCode, final String prefix) {
        boolean result = false;
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(TuyaSdk.getApplication(), bizCode);
        String domains = sharedPreferencesUtil.getStringValue(prefix, null);
        if (domains != null) {
            result = true;
            String[] array = domains.split("\\|");
            int size = whiteList.size();
            for (int i = 0; i < array.length; i++) {
                if (payBypassList.contains(array[i])) {
                    continue;
                }
                // Values use the original index, so skipped entries leave gaps: with size 1,
                // "a.com|paypal.com|b.com" gives "1" and "3".
                whiteList.put(array[i], String.valueOf(size + i));
            }
        }
        return result;
    }
}
