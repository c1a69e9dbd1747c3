package com.tuya.smart.uispecs.component.util;

/**
 * Seconds to {hours, minutes, seconds} and back.
 */
public class TimeTransferUtils {

    public static int[] sToHms(int seconds) {
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    public static int hmsToS(int[] hms) {
        return hms[0] * 3600 + hms[1] * 60 + hms[2];
    }
}
