package com.solrelin.wywl.wygateway.mesh;

import java.util.TimeZone;

/**
 * Conversions between the app's percent values and the mesh states: lightness 0..65535, CTL
 * temperature in kelvin (800..20000, the Light CTL range), generic level -32768..32767.
 */
public class UnitConvert {

    public static final int LIGHTNESS_MAX = 0xFFFF;
    public static final int TEMP_MIN = 800;
    public static final int TEMP_MAX = 20000;

    /**
     * Percent (0..100) to lightness: 0 gives 0, 100 gives 65535, 50 gives 32767.
     */
    public static int lum2lightness(int lum) {
        if (lum <= 0) {
            return 0;
        }
        if (lum >= 100) {
            return LIGHTNESS_MAX;
        }
        return lum * LIGHTNESS_MAX / 100;
    }

    /**
     * Lightness to percent, rounded; any lightness above 0 gives at least 1.
     */
    public static int lightness2lum(int lightness) {
        if (lightness <= 0) {
            return 0;
        }
        if (lightness >= LIGHTNESS_MAX) {
            return 100;
        }
        return Math.max(1, Math.round(lightness * 100f / LIGHTNESS_MAX));
    }

    /**
     * Temperature percent (0..100) to kelvin: 0 gives 800, 100 gives 20000.
     */
    public static int temp100ToTemp(int temp100) {
        int percent = Math.max(0, Math.min(100, temp100));
        return TEMP_MIN + (TEMP_MAX - TEMP_MIN) * percent / 100;
    }

    /**
     * Kelvin to temperature percent, rounded and kept within 0..100.
     */
    public static int tempToTemp100(int temp) {
        int kelvin = Math.max(TEMP_MIN, Math.min(TEMP_MAX, temp));
        return Math.round((kelvin - TEMP_MIN) * 100f / (TEMP_MAX - TEMP_MIN));
    }

    /**
     * Generic level (-32768..32767) to percent: -32768 gives 0, 32767 gives 100.
     */
    public static int level2lum(short level) {
        return lightness2lum(level + 32768);
    }

    /**
     * The local time zone offset as the Time Set message carries it: 15-minute steps, biased by
     * 64 (UTC+8 gives 96).
     */
    public static int getZoneOffset() {
        int offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return offsetMillis / (15 * 60 * 1000) + 64;
    }
}
