// Stand-in for the unserved Telink BLE mesh SDK: Light CTL Temperature Status.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.StatusMessage;

public class CtlTemperatureStatusMessage extends StatusMessage {

    private int presentTemperature;
    private int presentDeltaUV;
    private int targetTemperature;
    private int targetDeltaUV;
    private byte remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        presentTemperature = uint16(params, 0);
        presentDeltaUV = (short) uint16(params, 2);
        if (params.length >= 9) {
            isComplete = true;
            targetTemperature = uint16(params, 4);
            targetDeltaUV = (short) uint16(params, 6);
            remainingTime = params[8];
        }
    }

    public int getPresentTemperature() {
        return presentTemperature;
    }

    public int getPresentDeltaUV() {
        return presentDeltaUV;
    }

    public int getTargetTemperature() {
        return targetTemperature;
    }

    public int getTargetDeltaUV() {
        return targetDeltaUV;
    }

    public byte getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
