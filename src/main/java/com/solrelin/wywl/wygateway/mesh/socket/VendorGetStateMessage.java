/*
 * Builds an acknowledged vendor mesh get request to the address given to createInstance and
 * expects a status response. Its payload is constant.
 */
package com.solrelin.wywl.wygateway.mesh.socket;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class VendorGetStateMessage extends MeshMessage {
    public static VendorGetStateMessage createInstance(int adr) {
        VendorGetStateMessage getState = new VendorGetStateMessage();
        getState.e = 0;
        getState.h = adr;
        return getState;
    }

    @Override
    public int getOpcode() {
        return Opcode.VD_MESH_DATA_GET_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // Same layout as the fault and flag requests, except for the fourth and fifth bytes.
        return new byte[]{
                0x00,
                0x02,
                0x04,
                0x0C,
                0x10,
                0x00
        };
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.VD_MESH_STATUS.value;
    }

}
