/*
 * Describes the "motion_area_switch" data point, ID "168", for BaseDpOperator; it shares the
 * MOTION_MONITOR action with the motion-area screen setting and differs from it only in its code,
 * its ID and the MOTION_SWITCH sub-action.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DpMotionDesignatedSwitch extends BaseDpOperator {

    public static final String CODE = "motion_area_switch";
    public static final String ID = "168";

    public DpMotionDesignatedSwitch(CameraDeviceBean cameraDeviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.MOTION_SWITCH;
    }
}
