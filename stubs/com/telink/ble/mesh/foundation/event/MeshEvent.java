// Stand-in for the unserved Telink BLE mesh SDK: connection-level events of the mesh service; the
// app also dispatches its own notices with it.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class MeshEvent extends Event<String> {

    /** The proxy connection is up and logged in. */
    public static final String EVENT_TYPE_AUTO_CONNECT_LOGIN = "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN";
    /** The proxy connection was lost or closed. */
    public static final String EVENT_TYPE_DISCONNECTED = "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED";
    /** Auto-connect was asked for a network with no nodes. */
    public static final String EVENT_TYPE_MESH_EMPTY = "com.telink.ble.mesh.MESH_EMPTY";
    /** The network information (keys, IV index, nodes) the service works with was replaced. */
    public static final String EVENT_TYPE_NETWORK_INFO_UPDATE = "com.telink.ble.mesh.EVENT_TYPE_NETWORKD_INFO_UPDATE";

    private String desc;

    public MeshEvent(Object sender, String type, String desc) {
        super(sender, type);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
