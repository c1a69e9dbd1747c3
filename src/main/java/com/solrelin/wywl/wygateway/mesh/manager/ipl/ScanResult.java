/*
 * Callback for scanning: one call per found provisioning device and one on timeout.
 */
package com.solrelin.wywl.wygateway.mesh.manager.ipl;

import com.telink.ble.mesh.entity.ProvisioningDevice;

public interface ScanResult {
    void onDeviceFound(ProvisioningDevice device);
    void onTimeout();
}
