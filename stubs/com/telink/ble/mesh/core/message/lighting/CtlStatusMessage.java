// Stand-in for the unserved Telink BLE mesh SDK: Light CTL Status.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class CtlStatusMessage extends StatusMessage {

    private int presentLightness;
    private int presentTemperature;
    private int targetLightness;
    private int targetTemperature;
    private byte remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        presentLightness = uint16(params, 0);
        presentTemperature = uint16(params, 2);
        if (params.length >= 9) {
            isComplete = true;
            targetLightness = uint16(params, 4);
            targetTemperature = uint16(params, 6);
            remainingTime = params[8];
        }
    }

    public int getPresentLightness() {
        return presentLightness;
    }

    public int getPresentTemperature() {
        return presentTemperature;
    }

    public int getTargetLightness() {
        return targetLightness;
    }

    public int getTargetTemperature() {
        return targetTemperature;
    }

    public byte getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public String toString() {
        return "CtlStatusMessage{presentLightness=" + presentLightness
                + ", presentTemperature=" + presentTemperature
                + ", targetLightness=" + targetLightness
                + ", targetTemperature=" + targetTemperature
                + ", remainingTime=" + remainingTime
                + ", isComplete=" + isComplete + '}';
    }
}
