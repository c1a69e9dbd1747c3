package com.solrelin.wywl.wygateway.utils;

import android.graphics.Color;

/**
 * RGB / HSB conversions for the colour lights. Hue is in degrees 0..360, saturation and brightness
 * in 0..1, RGB components in 0..255.
 */
public class ColorUtil {

    /**
     * {r, g, b} to an opaque colour int.
     */
    public static int rgb2Int(int[] rgb) {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Colour int to {r, g, b}; alpha is dropped.
     */
    public static int[] int2Rgb(int color) {
        return new int[]{(color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff};
    }

    /**
     * {r, g, b} to {hue 0..360, saturation 0..1, brightness 0..1}.
     */
    public static float[] rgb2hsb(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        float brightness = max / 255f;
        float saturation = max == 0 ? 0 : (max - min) / (float) max;
        float hue = 0;
        if (max != min) {
            float delta = max - min;
            if (max == r) {
                hue = 60 * ((g - b) / delta);
            } else if (max == g) {
                hue = 60 * ((b - r) / delta) + 120;
            } else {
                hue = 60 * ((r - g) / delta) + 240;
            }
            if (hue < 0) hue += 360;
        }
        return new float[]{hue, saturation, brightness};
    }

    /**
     * Hue in degrees (taken modulo 360), saturation and brightness clamped to 0..1, to {r, g, b}.
     */
    public static int[] hsb2rgb(float h, float s, float v) {
        h = ((h % 360) + 360) % 360;
        s = Math.max(0, Math.min(1, s));
        v = Math.max(0, Math.min(1, v));
        float c = v * s;
        float x = c * (1 - Math.abs((h / 60f) % 2 - 1));
        float m = v - c;
        float r, g, b;
        if (h < 60) {
            r = c; g = x; b = 0;
        } else if (h < 120) {
            r = x; g = c; b = 0;
        } else if (h < 180) {
            r = 0; g = c; b = x;
        } else if (h < 240) {
            r = 0; g = x; b = c;
        } else if (h < 300) {
            r = x; g = 0; b = c;
        } else {
            r = c; g = 0; b = x;
        }
        return new int[]{Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255)};
    }
}
