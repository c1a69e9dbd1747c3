/*
 * Builds a vendor mesh set message that writes a key scene to a device. getSimple fills the
 * fields, the opcode getters use ack to choose between the acknowledged and unacknowledged forms,
 * and getParams packs the scene into an eight-byte little-endian payload.
 */
package com.solrelin.wywl.wygateway.mesh.panelkey;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.solrelin.wywl.wygateway.mesh.json.KeyScene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KeySceneMessage extends MeshMessage {
    private boolean ack = true;// vendor command uses ACK or not

    private int tid = 0;// tid

    private KeyScene autoScene;// key scene parameters

    private boolean mAdd = true;

    public KeySceneMessage() {
    }


    /**
     * Every field getParams needs is set here; getParams reads autoScene directly and throws
     * NullPointerException if it is null.
     */
    public static KeySceneMessage getSimple(int dstAdr, int appKeyIndex, KeyScene autoScene, boolean ack, int responseMax) {
        KeySceneMessage setting = new KeySceneMessage();
        setting.ack = ack;
        setting.h = dstAdr;
        setting.e = appKeyIndex;
        setting.autoScene = autoScene;
        setting.setResponseMax(responseMax);
        return setting;
    }

    public KeyScene getAutoScene() {
        return autoScene;
    }

    @Override
    public int getOpcode() {
        return ack ?
                Opcode.VD_MESH_DATA_SET_ACK.value
                : Opcode.VD_MESH_DATA_SET_NON_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // Eight bytes: tid (1), attrType (2), sceneId (1), groupAdr (2), address (2). Each int is
        // cast, so only its low 8 or 16 bits are sent, low byte first.
        ByteBuffer bb = ByteBuffer.allocate(1 + 2 + 1 + 2 + 2).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) tid);
        bb.putShort((short) autoScene.attrType);
        bb.put((byte) autoScene.sceneId);
        bb.putShort((short) autoScene.groupAdr);
        bb.putShort((short) autoScene.address);

        return bb.array();
    }

    @Override
    public int getResponseOpcode() {
        return ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }
}
