// Stand-in for the unserved Telink BLE mesh SDK: Light CTL Temperature Set / Set Unacknowledged.
package com.telink.ble.mesh.core.message.lighting;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class CtlTemperatureSetMessage extends MeshMessage {

    /**
     * @param temperature Light CTL Temperature in kelvin, 800..20000
     */
    public static CtlTemperatureSetMessage getSimple(int destinationAddress, int appKeyIndex, int temperature,
                                                     int deltaUV, boolean ack, int rspMax) {
        CtlTemperatureSetMessage message = new CtlTemperatureSetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.opcode = ack ? Opcode.LIGHT_CTL_TEMP_SET.value : Opcode.LIGHT_CTL_TEMP_SET_NOACK.value;
        message.responseOpcode = ack ? Opcode.LIGHT_CTL_TEMP_STATUS.value : OPCODE_INVALID;
        message.params = new byte[]{
                (byte) temperature, (byte) (temperature >> 8),
                (byte) deltaUV, (byte) (deltaUV >> 8),
                Tid.next()};
        message.setResponseMax(rspMax);
        return message;
    }
}
