// Stand-in for the unserved Telink BLE mesh SDK: Config Model Publication Set, sent to a node's
// primary address to set where one of its models publishes.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.entity.ModelPublication;

public class ModelPublicationSetMessage extends MeshMessage {

    private final ModelPublication modelPublication;

    public ModelPublicationSetMessage(int destinationAddress, ModelPublication modelPublication) {
        this.h = destinationAddress;
        this.modelPublication = modelPublication;
        this.opcode = Opcode.CFG_MODEL_PUB_SET.value;
        this.responseOpcode = Opcode.CFG_MODEL_PUB_STATUS.value;
        this.deviceKeyAccess = true;
    }

    @Override
    public byte[] getParams() {
        return modelPublication.toBytes();
    }

    public ModelPublication getModelPublication() {
        return modelPublication;
    }
}
