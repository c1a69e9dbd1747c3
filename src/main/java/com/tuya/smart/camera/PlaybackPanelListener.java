package com.tuya.smart.camera;

/**
 * An app's own page for the camera panel's "回放" entry; set through TuyaCameraPanelSDK, it
 * replaces the built-in page.
 */
public interface PlaybackPanelListener {
    void onPlaybackPanelClick(String devId);
}
