// Stand-in for the unserved Telink BLE mesh SDK: an access message received from the mesh
// (a node's status reply or publication), with its parsed status message.
package com.telink.ble.mesh.core.message;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    private final int src;
    private final int dst;
    private final int opcode;
    private final byte[] params;
    private final StatusMessage statusMessage;

    public NotificationMessage(int src, int dst, int opcode, byte[] params) {
        this.src = src;
        this.dst = dst;
        this.opcode = opcode;
        this.params = params;
        this.statusMessage = StatusMessage.createByAccessMessage(opcode, params);
    }

    /** Address of the element that sent the message. */
    public int getSrc() {
        return src;
    }

    public int getDst() {
        return dst;
    }

    public int getOpcode() {
        return opcode;
    }

    public byte[] getParams() {
        return params;
    }

    /** The parsed status, or null when the opcode is not a known status. */
    public StatusMessage getStatusMessage() {
        return statusMessage;
    }
}
