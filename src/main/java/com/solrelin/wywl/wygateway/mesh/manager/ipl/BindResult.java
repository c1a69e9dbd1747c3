/*
 * Callback for binding provisioned mesh devices: per-node progress, then completion.
 */
package com.solrelin.wywl.wygateway.mesh.manager.ipl;

import com.telink.ble.mesh.entity.ProvisioningDevice;

public interface BindResult {
    void onBindProgress(ProvisioningDevice node);
    void onBindComplete();
}
