// Stand-in for the unserved Telink BLE mesh SDK: Generic Level Status.
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.StatusMessage;

public class LevelStatusMessage extends StatusMessage {

    private short presentLevel;
    private short targetLevel;
    private byte remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        presentLevel = (short) uint16(params, 0);
        if (params.length >= 5) {
            isComplete = true;
            targetLevel = (short) uint16(params, 2);
            remainingTime = params[4];
        }
    }

    public short getPresentLevel() {
        return presentLevel;
    }

    public short getTargetLevel() {
        return targetLevel;
    }

    public byte getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
