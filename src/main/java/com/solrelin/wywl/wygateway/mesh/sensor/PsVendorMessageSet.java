/*
 * Builds a vendor mesh set message carrying a SwitchScene. createInstance stores the scene with
 * tid 0, and getParams packs it into a ten-byte payload. The opcode and the expected response are
 * chosen by ack, which stays true.
 */
package com.solrelin.wywl.wygateway.mesh.sensor;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.solrelin.wywl.wygateway.mesh.switchpanel.SwitchScene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PsVendorMessageSet extends MeshMessage  {
    @Override
    public int getOpcode() {
        return ack ?
                Opcode.VD_MESH_DATA_SET_ACK.value
                : Opcode.VD_MESH_DATA_SET_NON_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // Ten bytes: tid, two attribute bytes, switchID, switchStyle, switchNum, funStyle, a
        // two-byte destination address and sceneID; each value is cast to one byte.
        ByteBuffer bb = ByteBuffer.allocate(1 + 2 + 1 + 1 + 1 + 1+ 2+1).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) tid);
        bb.put((byte) switchScene.attrType[0]);
        bb.put((byte) switchScene.attrType[1]);
        bb.put((byte) switchScene.switchID);
        bb.put((byte) switchScene.switchStyle);
        bb.put((byte) switchScene.switchNum);
        bb.put((byte) switchScene.funStyle);
        // Low byte then high byte, so address 0xC012 goes out as 12 C0, which is little-endian
        // order written by hand.
        bb.put((byte) switchScene.dstAddress );
        bb.put((byte) ((switchScene.dstAddress >> 8) & 0xFF));
        bb.put((byte) switchScene.sceneID);

        return bb.array();
    }
    @Override
    public int getResponseOpcode() {
        return ack ? Opcode.VD_MESH_STATUS.value : super.getResponseOpcode();
    }

    private boolean ack = true; //vendor 命令是否需要应答
    private SwitchScene switchScene; // set 时携带的参数
    private int tid = 0; // tid

    public PsVendorMessageSet() {

    }

    public static PsVendorMessageSet createInstance(SwitchScene autoScene) {
        PsVendorMessageSet setting = new PsVendorMessageSet();
        setting.switchScene = autoScene;
        setting.tid = 0;
        return setting;
    }
}
