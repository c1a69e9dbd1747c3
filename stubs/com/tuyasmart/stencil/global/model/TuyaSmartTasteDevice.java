// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.global.model;

import com.tuya.smart.home.sdk.CloudStore;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The demo ("taste") devices the cloud offers to try a panel without hardware: the cloud's
 * virtual devices.
 */
public class TuyaSmartTasteDevice {
    private static final TuyaSmartTasteDevice INSTANCE = new TuyaSmartTasteDevice();

    public static TuyaSmartTasteDevice getInstance() {
        return INSTANCE;
    }

    /**
     * The virtual device with this id, or null.
     */
    public DeviceBean getDev(String devId) {
        DeviceBean device = CloudStore.device(devId);
        return device != null && device.isVirtual() ? device : null;
    }
}
