// Stand-in for the unserved Telink BLE mesh SDK: the capabilities an unprovisioned device reports
// during provisioning (Provisioning Capabilities PDU), only the field this app reads.
package com.telink.ble.mesh.entity;

public class ProvisioningCapability {

    /** Number of elements of the device. */
    public byte eleNum;

    public ProvisioningCapability(byte eleNum) {
        this.eleNum = eleNum;
    }
}
