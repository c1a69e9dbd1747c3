/*
 * Builds an acknowledged vendor mesh get request to the address given to createInstance. It
 * carries a fixed six-byte payload and expects a status message as the response.
 */
package com.solrelin.wywl.wygateway.mesh.socket;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

public class VendorGetFaultMessage extends MeshMessage {

    public static VendorGetFaultMessage createInstance(int adr) {
        VendorGetFaultMessage getFault = new VendorGetFaultMessage();
        getFault.e = 0;
        getFault.h = adr;
        return getFault;
    }

    @Override
    public int getOpcode() {
        return Opcode.VD_MESH_DATA_GET_ACK.value;
    }

    @Override
    public byte[] getParams() {
        // Constant payload; it differs from the flag and state requests only in its fourth and
        // fifth bytes.
        return new byte[] {
            0x00,
                    0x02,
                    0x04,
                    0x06,
                    0x40,
                    0x00
        };
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.VD_MESH_STATUS.value;
    }
}
