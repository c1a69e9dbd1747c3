// Stand-in for the unserved Telink BLE mesh SDK: Generic OnOff Status.
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.StatusMessage;

public class OnOffStatusMessage extends StatusMessage {

    private byte presentOnOff;
    private byte targetOnOff;
    private byte remainingTime;
    /** True when the status carries the optional target and remaining time. */
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        presentOnOff = params[0];
        if (params.length >= 3) {
            isComplete = true;
            targetOnOff = params[1];
            remainingTime = params[2];
        }
    }

    public byte getPresentOnOff() {
        return presentOnOff;
    }

    public byte getTargetOnOff() {
        return targetOnOff;
    }

    public byte getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
