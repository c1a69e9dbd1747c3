// Stand-in for the unserved Telink BLE mesh SDK: Light Lightness Set / Set Unacknowledged.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class LightnessSetMessage extends MeshMessage {

    /**
     * @param lightness Light Lightness Actual, 0..65535
     */
    public static LightnessSetMessage getSimple(int destinationAddress, int appKeyIndex, int lightness, boolean ack, int rspMax) {
        LightnessSetMessage message = new LightnessSetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = ack ? Opcode.LIGHTNESS_SET.value : Opcode.LIGHTNESS_SET_NOACK.value;
        message.responseOpcode = ack ? Opcode.LIGHTNESS_STATUS.value : OPCODE_INVALID;
        message.params = new byte[]{(byte) lightness, (byte) (lightness >> 8), Tid.next()};
        message.setResponseMax(rspMax);
        return message;
    }
}
