// Stand-in for the unserved Telink BLE mesh SDK: Config Model Subscription Status.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.StatusMessage;

public class ModelSubscriptionStatusMessage extends StatusMessage {

    private int status;
    private int elementAddress;
    private int address;
    private int modelIdentifier;

    @Override
    public void parse(byte[] params) {
        status = params[0] & 0xFF;
        elementAddress = uint16(params, 1);
        address = uint16(params, 3);
        modelIdentifier = params.length >= 9
                ? uint16(params, 5) | (uint16(params, 7) << 16)
                : uint16(params, 5);
    }

    /** A ConfigStatus code; 0 is success. */
    public int getStatus() {
        return status;
    }

    public int getElementAddress() {
        return elementAddress;
    }

    public int getAddress() {
        return address;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }
}
