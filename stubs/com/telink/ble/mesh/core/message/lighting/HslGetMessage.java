// Stand-in for the unserved Telink BLE mesh SDK: Light HSL Get.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class HslGetMessage extends MeshMessage {

    public static HslGetMessage getSimple(int destinationAddress, int appKeyIndex, int rspMax) {
        HslGetMessage message = new HslGetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = Opcode.LIGHT_HSL_GET.value;
        message.responseOpcode = Opcode.LIGHT_HSL_STATUS.value;
        message.params = new byte[0];
        message.setResponseMax(rspMax);
        return message;
    }
}
