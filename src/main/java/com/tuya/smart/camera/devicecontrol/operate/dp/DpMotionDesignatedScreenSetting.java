/*
 * Binds the camera data point with code "motion_area" and ID "169" to the MOTION_MONITOR
 * notification action and its MOTION_SCREEN_SETTING sub-action, handing these values to
 * BaseDpOperator through overrides, while the constructor only passes the device bean to the base
 * class.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DpMotionDesignatedScreenSetting extends BaseDpOperator {

    public static final String CODE = "motion_area";
    public static final String ID = "169";

    public DpMotionDesignatedScreenSetting(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    protected String getDpCode() {
        return CODE;
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.MOTION_SCREEN_SETTING;
    }
}
