/*
 * Builds a vendor mesh set message from a SwitchScene, the same way SceneVendorModeSet does. It
 * has TID zero and uses the acknowledged opcodes because ack stays true. The payload has a fixed
 * size of 10 bytes.
 */
package com.solrelin.wywl.wygateway.mesh.switchpanel;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 开关面板函数
 */
public class SwitchVendorModeSet extends MeshMessage {
    //场景
    private SwitchScene switchScene;
    //TID
    private int tid = 0;
    private boolean ack = true;

    public static SwitchVendorModeSet createInstance(SwitchScene switchScene) {
        SwitchVendorModeSet message = new SwitchVendorModeSet();
        message.switchScene = switchScene;
        message.tid = 0;
        return message;
    }

    @Override
    public int getOpcode() {
        return ack ? Opcode.VD_MESH_DATA_SET_ACK.value : Opcode.VD_MESH_DATA_SET_NON_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // Fixed layout: TID, two attribute bytes, switch ID, switch style, switch count, function
        // style, destination address low byte then high byte, and scene ID.
        int length = 10;
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) tid);
        buffer.put(switchScene.attrType[0]);
        buffer.put(switchScene.attrType[1]);
        buffer.put((byte) switchScene.switchID);
        buffer.put(switchScene.switchStyle);
        buffer.put((byte) switchScene.switchNum);
        buffer.put(switchScene.funStyle);
        // The address is split by hand into two bytes, so destination 0xC001 is sent as 0x01 then
        // 0xC0. Only its low 16 bits reach the payload.
        buffer.put((byte) (((byte) switchScene.dstAddress) & 0xff));
        buffer.put((byte) (((byte) (switchScene.dstAddress >> 8)) & 0xff));
        buffer.put((byte) switchScene.sceneID);
        return buffer.array();
    }

    @Override
    public int getResponseOpcode() {
        return ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }
}
