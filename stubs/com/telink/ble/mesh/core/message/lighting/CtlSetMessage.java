// Stand-in for the unserved Telink BLE mesh SDK: Light CTL Set / Set Unacknowledged.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class CtlSetMessage extends MeshMessage {

    /**
     * @param lightness   Light CTL Lightness, 0..65535
     * @param temperature Light CTL Temperature in kelvin, 800..20000
     * @param deltaUV     Light CTL Delta UV, signed 16 bits
     */
    public static CtlSetMessage getSimple(int destinationAddress, int appKeyIndex, int lightness, int temperature,
                                          int deltaUV, boolean ack, int rspMax) {
        CtlSetMessage message = new CtlSetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = ack ? Opcode.LIGHT_CTL_SET.value : Opcode.LIGHT_CTL_SET_NOACK.value;
        message.responseOpcode = ack ? Opcode.LIGHT_CTL_STATUS.value : OPCODE_INVALID;
        message.params = new byte[]{
                (byte) lightness, (byte) (lightness >> 8),
                (byte) temperature, (byte) (temperature >> 8),
                (byte) deltaUV, (byte) (deltaUV >> 8),
                Tid.next()};
        message.setResponseMax(rspMax);
        return message;
    }
}
