package com.tuya.smart.camera.utils;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtils {

    /**
     * The zone's current offset as "+08:00" style text; an unknown id counts as GMT.
     */
    public static String getTimezoneGCMById(String timeZoneId) {
        TimeZone zone = TimeZone.getTimeZone(timeZoneId);
        int offsetMinutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
