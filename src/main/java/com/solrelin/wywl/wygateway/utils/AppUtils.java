/*
 * Each getter asks the PackageManager about the app's own package name with flags 0 and wraps the
 * lookup in a catch-all. A missing package, or even a null context, therefore ends in the default
 * value instead of an exception.
 */
package com.solrelin.wywl.wygateway.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads this app's own label and version from the package manager. Failures give "" or 0, never
 * null, so callers can compare the result directly.
 */
public class AppUtils {

    /**
     * 应用名称（清单里的 label）
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest declares none; it is mapped to "" here.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * versionCode is deprecated on newer SDKs in favour of a long version code, but the int form
     * is still read here, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
