package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The camera a data point operator works on.
 */
public class CameraDeviceBean {
    private final String mDevId;

    public CameraDeviceBean(String devId) {
        mDevId = devId;
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * The camera's current data points, keyed by dp id; null when the device is unknown.
     */
    public Map<String, Object> getDps() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return device == null ? null : device.getDps();
    }
}
