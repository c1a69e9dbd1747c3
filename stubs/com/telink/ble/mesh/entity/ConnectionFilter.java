// Stand-in for the unserved Telink BLE mesh SDK: which node a direct connection (e.g. for GATT
// OTA) should go to.
package com.telink.ble.mesh.entity;

public class ConnectionFilter {

    /** target is the node's unicast address (Integer). */
    public static final int TYPE_MESH_ADDRESS = 0;
    /** target is the Bluetooth MAC address (String). */
    public static final int TYPE_MAC_ADDRESS = 1;

    public final int type;
    public final Object target;

    public ConnectionFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
