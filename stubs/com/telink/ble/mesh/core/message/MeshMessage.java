// Stand-in for the unserved Telink BLE mesh SDK: the base of every access message the app sends
// (its own vendor messages subclass it and set h/e directly, so those field names are kept).
package com.telink.ble.mesh.core.message;

public class MeshMessage {

    /** Marks "no opcode": a message with this response opcode expects no status back. */
    public static final int OPCODE_INVALID = -1;

    /** Destination address: a unicast element address, a group address or 0xFFFF. */
    protected int h;

    /** Index of the application key the message is encrypted with. */
    protected int e;

    protected int opcode = OPCODE_INVALID;

    protected byte[] params;

    protected int responseOpcode = OPCODE_INVALID;

    /** How many status replies the sender waits for (0: no limit). */
    protected int responseMax = 0;

    /** Config messages are encrypted with the node's device key instead of an application key. */
    protected boolean deviceKeyAccess = false;

    public MeshMessage() {
    }

    public int getOpcode() {
        return opcode;
    }

    public byte[] getParams() {
        return params;
    }

    public int getResponseOpcode() {
        return responseOpcode;
    }

    public void setResponseMax(int responseMax) {
        this.responseMax = responseMax;
    }

    public int getResponseMax() {
        return responseMax;
    }

    public int getDestinationAddress() {
        return h;
    }

    public void setDestinationAddress(int destinationAddress) {
        this.h = destinationAddress;
    }

    public int getAppKeyIndex() {
        return e;
    }

    public boolean isDeviceKeyAccess() {
        return deviceKeyAccess;
    }

    /**
     * True when the sender waits for a status, i.e. a response opcode is set.
     */
    public boolean isReliable() {
        return getResponseOpcode() != OPCODE_INVALID;
    }
}
