// Stand-in for the unserved Telink BLE mesh SDK: options of auto-connect (keep a proxy connection
// to the network).
package com.telink.ble.mesh.foundation.parameter;

import java.util.HashSet;
import java.util.Set;

public class AutoConnectParameters {

    private final Set<String> targetDevices = new HashSet<>();

    /** Connect through any node of the network. */
    public AutoConnectParameters() {
    }

    /**
     * Connect only through one of these nodes (Bluetooth MAC addresses).
     */
    public static AutoConnectParameters getDefault(Set<String> targetDevices) {
        AutoConnectParameters parameters = new AutoConnectParameters();
        if (targetDevices != null) {
            parameters.targetDevices.addAll(targetDevices);
        }
        return parameters;
    }

    /** The MAC addresses to connect through; empty for any node. */
    public Set<String> getTargetDevices() {
        return targetDevices;
    }
}
