/*
 * Describes the "onvif_change_pwd" data point for BaseDpOperator under the ON_VIF_CHANGE_PWD
 * action; unlike the motion operators it overrides no notification sub-action and declares getDpId
 * as protected.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DpOnvifChangePwd extends BaseDpOperator {

    public static final String CODE = "onvif_change_pwd";
    public static final String ID = "";

    public DpOnvifChangePwd(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.ACTION.ON_VIF_CHANGE_PWD;
    }
}
