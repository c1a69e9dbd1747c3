// Stand-in for the unserved Telink BLE mesh SDK: the bearer used for key binding.
package com.telink.ble.mesh.core.access;

public enum BindingBearer {
    /** Bind only over the direct GATT connection to the new node. */
    GattOnly,
    /** Bind over any bearer, relayed through the mesh if needed. */
    Any
}
