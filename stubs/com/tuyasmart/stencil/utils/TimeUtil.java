// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.utils;

import android.app.Application;
import android.text.format.DateFormat;

public class TimeUtil {
    /**
     * True when the phone shows 24-hour time.
     */
    public static boolean is24Hour(Application application) {
        return DateFormat.is24HourFormat(application);
    }
}
