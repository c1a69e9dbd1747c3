/*
 * Builds an eight-byte vendor mesh set message that switches a socket; only the seventh byte
 * varies, and it is taken from onOff. ack, set in createInstance, chooses between the acknowledged
 * and unacknowledged opcodes and decides whether a status response is expected.
 */
package com.solrelin.wywl.wygateway.mesh.socket;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class SocketOnOffMessage extends MeshMessage {

    public static SocketOnOffMessage createInstance(int adr, byte onOff, boolean ack) {
        SocketOnOffMessage socketOnOff = new SocketOnOffMessage();
        socketOnOff.onOff = onOff;
        socketOnOff.ack = ack;
        socketOnOff.h = adr;
        socketOnOff.e = 0;
        return socketOnOff;
    }

    private byte onOff = 0;

    private boolean ack = false;

    @Override
    public int getOpcode() {
        return ack ?
                Opcode.VD_MESH_DATA_SET_ACK.value
                : Opcode.VD_MESH_DATA_SET_NON_ACK.value;
    }

    @Override
    public int getResponseOpcode() {
        // Without ack, this falls back to the base class response opcode.
        return ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }

    @Override
    public byte[] getParams() {
        return new byte[] {
                0x00,
                0x01,
                0x04,
                0x01,
                (byte) 0xD0,
                0x01,
                onOff,
                0x00
        };
    }
}
