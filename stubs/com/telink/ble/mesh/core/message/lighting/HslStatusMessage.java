// Stand-in for the unserved Telink BLE mesh SDK: Light HSL Status.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class HslStatusMessage extends StatusMessage {

    private int lightness;
    private int hue;
    private int saturation;
    private byte remainingTime;

    @Override
    public void parse(byte[] params) {
        lightness = uint16(params, 0);
        hue = uint16(params, 2);
        saturation = uint16(params, 4);
        if (params.length >= 7) {
            remainingTime = params[6];
        }
    }

    public int getLightness() {
        return lightness;
    }

    public int getHue() {
        return hue;
    }

    public int getSaturation() {
        return saturation;
    }

    public byte getRemainingTime() {
        return remainingTime;
    }
}
