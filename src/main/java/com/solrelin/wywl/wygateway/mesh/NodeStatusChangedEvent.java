/*
 * Carries the NodeInfo whose state changed to listeners registered for
 * EVENT_TYPE_NODE_STATUS_CHANGED, who read it through getNodeInfo.
 */
package com.solrelin.wywl.wygateway.mesh;

import android.os.Parcel;

import com.telink.ble.mesh.foundation.Event;

/**
 * Dispatched by TelinkMeshApplication.onNodeInfoStatusChanged when a node's state (on/off,
 * lightness, temperature, colour, online) has changed.
 */
public class NodeStatusChangedEvent extends Event<String> {

    public static final String EVENT_TYPE_NODE_STATUS_CHANGED = "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED";

    private final NodeInfo nodeInfo;

    public NodeStatusChangedEvent(Object sender, String type, NodeInfo nodeInfo) {
        super(sender, type);
        this.nodeInfo = nodeInfo;
    }

    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The NodeInfo itself is not parcelled: only its MAC address follows the base event's
        // fields, or null when the event has no node.
        dest.writeString(nodeInfo == null ? null : nodeInfo.macAddress);
    }
}
