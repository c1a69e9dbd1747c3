/*
 * Describes the "onvif_switch" data point for BaseDpOperator under the ON_VIF action; like the
 * ONVIF password operator it overrides no notification sub-action.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DpOnvifSwitch extends BaseDpOperator {
    public static final String CODE = "onvif_switch";

    public static final String ID = "";


    public DpOnvifSwitch(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    protected String getDpCode() {
        return CODE;
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ON_VIF;
    }
}
