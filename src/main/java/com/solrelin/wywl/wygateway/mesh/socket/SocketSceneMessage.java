/*
 * Builds a vendor mesh message from a SocketScene. getSimple sets the fields, getParams packs tid,
 * a little-endian two-byte attrType and the scene's params, and ack decides whether a status
 * response is expected.
 */
package com.solrelin.wywl.wygateway.mesh.socket;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.solrelin.wywl.wygateway.mesh.json.SocketScene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketSceneMessage extends MeshMessage  {

    private boolean ack = true;
    private SocketScene autoScene;// socket scene parameters
    private int tid = 0; // tid

    public SocketSceneMessage() {
    }

    public static SocketSceneMessage getSimple(int dstAdr, int appKeyIndex, SocketScene autoScene, boolean ack, int responseMax) {
        SocketSceneMessage setting = new SocketSceneMessage();
        setting.ack = ack;
        setting.h = dstAdr;
        setting.e = appKeyIndex;
        setting.autoScene = autoScene;
        setting.setResponseMax(responseMax);
        return setting;
    }

    @Override
    public int getOpcode() {
        return Opcode.VD_MESH_DATA_GET_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // The buffer holds four bytes, so params must be at most one byte. A longer array throws
        // BufferOverflowException, and an empty one leaves the last byte zero.
        ByteBuffer bb = ByteBuffer.allocate(1 + 2 + 1).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) tid);
        bb.putShort((short) autoScene.attrType);
        bb.put(autoScene.params);
        return bb.array();
    }

    @Override
    public int getResponseOpcode() {
        return ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }
}
