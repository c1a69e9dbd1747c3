package com.tuya.smart.camera;

/**
 * An app's own page for the camera panel's "相册" entry; set through TuyaCameraPanelSDK, it
 * replaces the built-in page.
 */
public interface AlbumPanelListener {
    void onAlbumPanelClick(String devId);
}
