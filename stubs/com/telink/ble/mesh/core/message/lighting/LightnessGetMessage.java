// Stand-in for the unserved Telink BLE mesh SDK: Light Lightness Get.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class LightnessGetMessage extends MeshMessage {

    public static LightnessGetMessage getSimple(int destinationAddress, int appKeyIndex, int rspMax) {
        LightnessGetMessage message = new LightnessGetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = Opcode.LIGHTNESS_GET.value;
        message.responseOpcode = Opcode.LIGHTNESS_STATUS.value;
        message.params = new byte[0];
        message.setResponseMax(rspMax);
        return message;
    }
}
