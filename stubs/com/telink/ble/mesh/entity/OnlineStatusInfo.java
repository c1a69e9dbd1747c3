// Stand-in for the unserved Telink BLE mesh SDK: one node's entry in an online-status report.
package com.telink.ble.mesh.entity;

public class OnlineStatusInfo {

    /** The node's unicast address. */
    public int address;
    /** Sequence number of the report; 0 means the node is offline. */
    public int sn;
    /** Status bytes: lightness percent, then temperature percent. */
    public byte[] status;
}
