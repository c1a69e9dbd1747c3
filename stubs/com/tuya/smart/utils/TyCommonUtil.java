// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class TyCommonUtil {
    /**
     * The phone's country code (from the SIM, else the locale), upper case; defValue when none.
     */
    public static String getCountryCode(Application application, String defValue) {
        TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(country) ? defValue : country.toUpperCase(Locale.US);
    }

    /**
     * A URI another app can read the file through.
     */
    public static Uri fromFile(Application application, File file) {
        return Uri.fromFile(file);
    }
}
