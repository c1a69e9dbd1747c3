/*
 * Builds a get-style vendor mesh message that always uses the VD_MESH_DATA_GET_ACK opcode,
 * whatever the ack flag says. Its parameters are a four-byte header (tid, two attrType bytes, fun)
 * followed by the scene's funParams. The ack flag only decides whether the expected reply is
 * VD_MESH_STATUS or the superclass default.
 */
package com.solrelin.wywl.wygateway.mesh.curtain;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CurtainVendorMessageGet extends MeshMessage {
    private int tid = 0;
    private CurtainScene autoScene;
    private boolean ack = true;

    public CurtainVendorMessageGet() {
    }

    public static CurtainVendorMessageGet createInstance(CurtainScene scene) {
        CurtainVendorMessageGet set = new CurtainVendorMessageGet();
        set.autoScene = scene;
        set.tid = 0;
        return set;
    }

    public static CurtainVendorMessageGet getSimple(int dstAddress, int appKeyIndex, CurtainScene scene, boolean ack, int retryCnt) {
        CurtainVendorMessageGet message = new CurtainVendorMessageGet();
        message.ack = ack;
        message.h = dstAddress;
        message.e = appKeyIndex;
        message.autoScene = scene;
        message.setResponseMax(retryCnt);
        return message;
    }

    public int getOpcode() {
        return Opcode.VD_MESH_DATA_GET_ACK.value;
    }

    /**
     * Needs a non-null scene whose attrType has at least two bytes. For example, three funParams
     * give a 7-byte array, and null funParams give exactly 4. tid is 0 in every path shown.
     */
    public byte[] getParams() {
        byte[] funParams = this.autoScene.funParams;
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + (funParams == null ? 0 : funParams.length)).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put((byte) this.tid);
        byteBuffer.put(this.autoScene.attrType[0]);
        byteBuffer.put(this.autoScene.attrType[1]);
        byteBuffer.put(this.autoScene.fun);
        if (funParams != null) {
            byteBuffer.put(funParams);
        }

        return byteBuffer.array();
    }

    public int getResponseOpcode() {
        return this.ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }
}
