/*
 * Reports mesh binding progress for each provisioning device, then a single signal once all are
 * bound.
 */
package com.solrelin.wywl.wygateway.mvp.callback;

import com.telink.ble.mesh.entity.ProvisioningDevice;

public interface MeshBindCallBack {

    void onBindProcess(ProvisioningDevice bindingDevice);

    void onBindAllComplete();
}
