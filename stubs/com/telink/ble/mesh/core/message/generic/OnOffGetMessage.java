// Stand-in for the unserved Telink BLE mesh SDK: Generic OnOff Get.
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class OnOffGetMessage extends MeshMessage {

    public OnOffGetMessage(int destinationAddress, int appKeyIndex) {
        this.h = destinationAddress;
        this.e = appKeyIndex;
        this.opcode = Opcode.G_ONOFF_GET.value;
        this.responseOpcode = Opcode.G_ONOFF_STATUS.value;
        this.params = new byte[0];
    }
}
