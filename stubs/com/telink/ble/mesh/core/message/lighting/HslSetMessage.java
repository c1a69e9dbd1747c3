// Stand-in for the unserved Telink BLE mesh SDK: Light HSL Set / Set Unacknowledged.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class HslSetMessage extends MeshMessage {

    /**
     * Lightness, hue and saturation are each 0..65535, in that order on the air.
     */
    public static HslSetMessage getSimple(int destinationAddress, int appKeyIndex, int lightness, int hue,
                                          int saturation, boolean ack, int rspMax) {
        HslSetMessage message = new HslSetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = ack ? Opcode.LIGHT_HSL_SET.value : Opcode.LIGHT_HSL_SET_NOACK.value;
        message.responseOpcode = ack ? Opcode.LIGHT_HSL_STATUS.value : OPCODE_INVALID;
        message.params = new byte[]{
                (byte) lightness, (byte) (lightness >> 8),
                (byte) hue, (byte) (hue >> 8),
                (byte) saturation, (byte) (saturation >> 8),
                Tid.next()};
        message.setResponseMax(rspMax);
        return message;
    }
}
