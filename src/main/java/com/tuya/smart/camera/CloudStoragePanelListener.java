package com.tuya.smart.camera;

/**
 * An app's own page for the camera panel's "云存储" entry; set through TuyaCameraPanelSDK, it
 * replaces the built-in page.
 */
public interface CloudStoragePanelListener {
    void onCloudStoragePanelClick(String devId);
}
