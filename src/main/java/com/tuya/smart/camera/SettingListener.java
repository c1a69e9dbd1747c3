package com.tuya.smart.camera;

/**
 * An app's own page for the camera panel's "设备设置" entry; set through TuyaCameraPanelSDK, it
 * replaces the built-in page.
 */
public interface SettingListener {
    void onSettingClick(String devId);
}
