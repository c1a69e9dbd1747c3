// Stand-in for the unserved Telink BLE mesh SDK: Light CTL Get.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class CtlGetMessage extends MeshMessage {

    public static CtlGetMessage getSimple(int destinationAddress, int appKeyIndex, int rspMax) {
        CtlGetMessage message = new CtlGetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = Opcode.LIGHT_CTL_GET.value;
        message.responseOpcode = Opcode.LIGHT_CTL_STATUS.value;
        message.params = new byte[0];
        message.setResponseMax(rspMax);
        return message;
    }
}
