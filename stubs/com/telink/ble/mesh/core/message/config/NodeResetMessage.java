// Stand-in for the unserved Telink BLE mesh SDK: Config Node Reset; the node answers and leaves
// the network.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class NodeResetMessage extends MeshMessage {

    public NodeResetMessage(int destinationAddress) {
        this.h = destinationAddress;
        this.opcode = Opcode.NODE_RESET.value;
        this.responseOpcode = Opcode.NODE_RESET_STATUS.value;
        this.params = new byte[0];
        this.deviceKeyAccess = true;
    }
}
