/*
 * Static scene with function code 0x01. Its 8 parameter bytes hold four little-endian 16-bit
 * values: lightness at 0–1, colour temperature at 2–3, hue at 4–5 and saturation at 6–7. Each
 * setter converts its input and writes the low byte, then the high byte, into its slot.
 */
package com.solrelin.wywl.wygateway.mesh.switchpanel;

import android.support.v4.graphics.ColorUtils;

import com.solrelin.wywl.wygateway.mesh.UnitConvert;

/**
 * 静态场景
 */
public class StaticScene extends VendorScene {
    public StaticScene() {
        sceneParas = new byte[8];
        fun = 0x01;
    }

    public StaticScene(byte[] lightnessParas, byte[] cTLNParas, byte[] hueParas, byte[] saturationParas) {
        sceneParas = new byte[8];
        fun = 0x01;
        // Each source array needs at least 2 bytes, and only its first two are copied.
        System.arraycopy(lightnessParas, 0, sceneParas, 0, 2);
        System.arraycopy(cTLNParas, 0, sceneParas, 2, 2);
        System.arraycopy(hueParas, 0, sceneParas, 4, 2);
        System.arraycopy(saturationParas, 0, sceneParas, 6, 2);
    }

    public void setLightness(int lum) {
        int lValue = UnitConvert.lum2lightness(lum);
        sceneParas[0] = (byte) lValue;
        sceneParas[1] = (byte) (lValue >> 8);
    }

    public void setCCT(int temp100) {
        int k = UnitConvert.temp100ToTemp(temp100);
        sceneParas[2] = (byte) k;
        sceneParas[3] = (byte) (k >> 8);
    }

    public void setHSL(int color) {
        float hsl[] = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        // Hue in degrees scales to 0–65535, so 180° gives 32767. Saturation 0.5 likewise gives
        // 32767.
        int hue = (int) (hsl[0] * 65535 / 360);
        int sat100 = (int) (hsl[1] * 65535);
        sceneParas[4] = (byte) hue;
        sceneParas[5] = (byte) (hue >> 8);
        sceneParas[6] = (byte) sat100;
        sceneParas[7] = (byte) (sat100 >> 8);
    }
}
