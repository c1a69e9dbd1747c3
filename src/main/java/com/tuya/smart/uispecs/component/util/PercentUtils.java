/*
 * Maps an integer in a min..max range to a rounded percent and back, on a 0..100 scale or on a
 * 1..100 scale; the from-one pair spreads the range over 99 steps, so min gives 1 and max gives
 * 100.
 */
package com.tuya.smart.uispecs.component.util;

/**
 * Converts between a value in [min, max] and a percent, the percent counted from 0 (0..100) or
 * from 1 (1..100).
 */
public class PercentUtils {

    public static int valueToPercent(int value, int min, int max) {
        if (max <= min) {
            return 0;
        }
        // Example: value 5 in 0..8 gives round(62.5) = 63; an empty or inverted range returns 0
        // instead of dividing by zero.
        return Math.round((value - min) * 100f / (max - min));
    }

    public static int percentToValue(int percent, int min, int max) {
        return Math.round(min + (max - min) * percent / 100f);
    }

    public static int valueToPercentFromOne(int value, int min, int max) {
        if (max <= min) {
            return 1;
        }
        // Example: value 5 in 0..8 gives 1 + round(61.875) = 63.
        return 1 + Math.round((value - min) * 99f / (max - min));
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        return Math.round(min + (max - min) * (percent - 1) / 99f);
    }
}
