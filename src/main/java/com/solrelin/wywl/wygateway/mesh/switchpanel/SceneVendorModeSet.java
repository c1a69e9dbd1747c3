/*
 * Builds a vendor mesh set message that carries one VendorScene. createInstance stores the scene
 * with a TID of zero. Because ack is initialised true and never changed here, getOpcode and
 * getResponseOpcode pick the acknowledged set and status opcodes. getParams packs the scene into
 * the payload.
 */
package com.solrelin.wywl.wygateway.mesh.switchpanel;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 场景函数
 */
public class SceneVendorModeSet extends MeshMessage {
    //场景
    private VendorScene autoScene;
    //TID
    private int tid = 0;
    private boolean ack = true;

    public static SceneVendorModeSet createInstance(VendorScene autoScene) {
        SceneVendorModeSet message = new SceneVendorModeSet();
        message.autoScene = autoScene;
        message.tid = 0;
        return message;
    }

    @Override
    public int getOpcode() {
        return ack ? Opcode.VD_MESH_DATA_SET_ACK.value : Opcode.VD_MESH_DATA_SET_NON_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // Six header bytes (TID, two attribute bytes, scene ID, function, transition) come before
        // the scene parameters, so a StaticScene with 8 parameter bytes gives 14 bytes. sceneParas
        // must not be null, and the int fields keep only their low byte.
        int length = 6 + autoScene.sceneParas.length;
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) tid);
        buffer.put(autoScene.attrType[0]);
        buffer.put(autoScene.attrType[1]);
        buffer.put((byte) autoScene.sceneId);
        buffer.put(autoScene.fun);
        buffer.put((byte) autoScene.trans);
        buffer.put(autoScene.sceneParas);

        return buffer.array();
    }

    @Override
    public int getResponseOpcode() {
        return ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }
}
