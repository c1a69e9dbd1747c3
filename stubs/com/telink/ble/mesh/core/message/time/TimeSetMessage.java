// Stand-in for the unserved Telink BLE mesh SDK: Time Set (Mesh Model specification, time server).
package com.telink.ble.mesh.core.message.time;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class TimeSetMessage extends MeshMessage {

    private long taiSeconds;
    private int zoneOffset;
    private boolean ack = true;

    /**
     * @param taiSeconds seconds since 2000-01-01 (mesh TAI time)
     * @param zoneOffset local time zone offset in 15-minute steps, biased by 64
     */
    public static TimeSetMessage getSimple(int destinationAddress, int appKeyIndex, long taiSeconds, int zoneOffset, int rspMax) {
        TimeSetMessage message = new TimeSetMessage();
        message.h = destinationAddress;
        message.e = appKeyIndex;
        message.taiSeconds = taiSeconds;
        message.zoneOffset = zoneOffset;
        message.setResponseMax(rspMax);
        return message;
    }

    /**
     * With false the sender does not wait for the Time Status replies.
     */
    public void setAck(boolean ack) {
        this.ack = ack;
    }

    @Override
    public int getOpcode() {
        return Opcode.TIME_SET.value;
    }

    @Override
    public int getResponseOpcode() {
        return ack ? Opcode.TIME_STATUS.value : OPCODE_INVALID;
    }

    /**
     * 10 bytes: TAI seconds (40 bits), subsecond, uncertainty, authority bit with the TAI-UTC delta
     * (16 bits), time zone offset.
     */
    @Override
    public byte[] getParams() {
        byte[] params = new byte[10];
        for (int i = 0; i < 5; i++) {
            params[i] = (byte) (taiSeconds >> (8 * i));
        }
        params[5] = 0;
        params[6] = 0;
        params[7] = 0;
        params[8] = 0;
        params[9] = (byte) zoneOffset;
        return params;
    }
}
