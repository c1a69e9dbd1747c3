package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.Map;

/**
 * Works on one data point of a camera, named by its code and id, and says which action announces
 * a change of it.
 */
public abstract class BaseDpOperator {
    protected final CameraDeviceBean mCameraDeviceBean;

    public BaseDpOperator(CameraDeviceBean cameraDeviceBean) {
        mCameraDeviceBean = cameraDeviceBean;
    }

    protected abstract String getDpCode();

    protected abstract String getDpId();

    protected abstract CameraNotifyModel.ACTION getNotifyAction();

    /**
     * Only operators sharing an action name a sub action; null otherwise.
     */
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return null;
    }

    /**
     * True when the camera reports this data point.
     */
    public boolean isSupport() {
        Map<String, Object> dps = mCameraDeviceBean.getDps();
        return dps != null && dps.containsKey(getDpId());
    }

    /**
     * The data point's current value, or null.
     */
    public Object getCurValue() {
        Map<String, Object> dps = mCameraDeviceBean.getDps();
        return dps == null ? null : dps.get(getDpId());
    }
}
