package com.tuya.smart.android.panel.api;

/**
 * Progress of opening a device panel: started, package download progress, opened, or failed with
 * a code (1900 unknown device, 1901 package download failed, 1902 language package failed, 1907
 * no panel for the device, 1908 firmware too old).
 */
public interface ITuyaPanelLoadCallback {
    void onStart(String devId);

    void onProgress(String devId, int progress);

    void onSuccess(String devId);

    void onError(String devId, int errorCode, String errorMsg);
}
