/*
 * Builds a set-style vendor mesh message whose opcode is VD_MESH_DATA_SET_ACK or
 * VD_MESH_DATA_SET_NON_ACK, depending on the ack flag. The same flag selects VD_MESH_STATUS as the
 * expected reply. The parameters use the same layout as the Get message: tid, two attrType bytes,
 * fun, then funParams.
 */
package com.solrelin.wywl.wygateway.mesh.curtain;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CurtainVendorMessageSet extends MeshMessage {

    private int tid = 0;
    private CurtainScene autoScene;
    private boolean ack = true;

    public CurtainVendorMessageSet() {
    }

    /**
     * The ack field keeps its default of true here, so instances built this way always use the
     * acknowledged opcode.
     */
    public static CurtainVendorMessageSet createInstance(CurtainScene scene) {
        CurtainVendorMessageSet set = new CurtainVendorMessageSet();
        set.autoScene = scene;
        set.tid = 0;
        return set;
    }

    public static CurtainVendorMessageSet getSimple(int dstAddress, int appKeyIndex, CurtainScene scene, boolean ack, int retryCnt) {
        CurtainVendorMessageSet message = new CurtainVendorMessageSet();
        message.ack = ack;
        message.h = dstAddress;
        message.e = appKeyIndex;
        message.autoScene = scene;
        message.setResponseMax(retryCnt);
        return message;
    }

    public int getOpcode() {
        return this.ack ? Opcode.VD_MESH_DATA_SET_ACK.value : Opcode.VD_MESH_DATA_SET_NON_ACK.value;
    }

    /**
     * With fun 0x12 and funParams {0x01}, the result is five bytes: tid 0, both attrType bytes,
     * 0x12, 0x01. Little-endian order has no effect because only single bytes are written.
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
