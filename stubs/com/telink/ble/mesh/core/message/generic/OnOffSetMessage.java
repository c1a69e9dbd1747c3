// Stand-in for the unserved Telink BLE mesh SDK: Generic OnOff Set / Set Unacknowledged.
package com.telink.ble.mesh.core.message.generic;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class OnOffSetMessage extends MeshMessage {

    private static int tidCounter = 0;

    private byte onOff;
    private byte tid;

    /**
     * @param ack true sends the acknowledged Set (the node answers with a status), false the
     *            unacknowledged one
     */
    public static OnOffSetMessage getSimple(int destinationAddress, int appKeyIndex, int onOff, boolean ack, int rspMax) {
        OnOffSetMessage message = new OnOffSetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.onOff = (byte) onOff;
        message.tid = nextTid();
        message.opcode = ack ? Opcode.G_ONOFF_SET.value : Opcode.G_ONOFF_SET_NOACK.value;
        message.responseOpcode = ack ? Opcode.G_ONOFF_STATUS.value : OPCODE_INVALID;
        message.setResponseMax(rspMax);
        return message;
    }

    public void setOnOff(byte onOff) {
        this.onOff = onOff;
    }

    @Override
    public byte[] getParams() {
        return new byte[]{onOff, tid};
    }

    static synchronized byte nextTid() {
        tidCounter = (tidCounter + 1) & 0xFF;
        return (byte) tidCounter;
    }
}
