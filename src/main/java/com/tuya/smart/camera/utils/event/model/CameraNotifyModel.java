package com.tuya.smart.camera.utils.event.model;

/**
 * What a camera data point change is announced as: its action and, for shared actions, the sub
 * action.
 */
public class CameraNotifyModel {

    public enum ACTION {
        MOTION_MONITOR,
        ON_VIF,
        ON_VIF_CHANGE_PWD
    }

    public enum SUB_ACTION {
        MOTION_SWITCH,
        MOTION_SCREEN_SETTING
    }
}
