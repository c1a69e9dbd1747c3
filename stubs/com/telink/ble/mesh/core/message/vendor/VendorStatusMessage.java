// Stand-in for the unserved Telink BLE mesh SDK: the vendor status message (VD_MESH_STATUS) that
// answers the app's vendor get/set messages. Parameters: tid, two attribute bytes, then the
// attribute's payload; the payload of a one-byte reply is its result code ("back code").
package com.telink.ble.mesh.core.message.vendor;

import com.telink.ble.mesh.core.message.StatusMessage;

public class VendorStatusMessage extends StatusMessage {

    /** Result code: the request was carried out. */
    public static final byte[] successCode = {0x00};
    /** Result code: an entry with this id already exists on the node. */
    public static final byte[] idExistCode = {0x01};

    private byte[] params;
    private int tid;
    private byte[] attrType;
    private byte[] data;
    private byte[] backCode;

    public VendorStatusMessage() {
    }

    @Override
    public void parse(byte[] params) {
        this.params = params;
        backCode = null;
        attrType = null;
        data = null;
        if (params == null || params.length == 0) {
            return;
        }
        tid = params[0] & 0xFF;
        if (params.length >= 3) {
            attrType = new byte[]{params[1], params[2]};
            data = new byte[params.length - 3];
            System.arraycopy(params, 3, data, 0, data.length);
            if (data.length == 1) {
                backCode = data.clone();
            }
        }
    }

    public byte[] getParams() {
        return params;
    }

    public int getTid() {
        return tid;
    }

    public byte[] getAttrType() {
        return attrType;
    }

    /** The bytes after tid and attribute type; null when the reply is shorter. */
    public byte[] getData() {
        return data;
    }

    /** The result code of a one-byte reply, otherwise null. */
    public byte[] getBackCode() {
        return backCode;
    }
}
