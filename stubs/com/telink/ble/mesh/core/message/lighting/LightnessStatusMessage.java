// Stand-in for the unserved Telink BLE mesh SDK: Light Lightness Status.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class LightnessStatusMessage extends StatusMessage {

    private int presentLightness;
    private int targetLightness;
    private byte remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        presentLightness = uint16(params, 0);
        if (params.length >= 5) {
            isComplete = true;
            targetLightness = uint16(params, 2);
            remainingTime = params[4];
        }
    }

    public int getPresentLightness() {
        return presentLightness;
    }

    public int getTargetLightness() {
        return targetLightness;
    }

    public byte getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
