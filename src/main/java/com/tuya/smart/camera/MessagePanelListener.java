package com.tuya.smart.camera;

/**
 * An app's own page for the camera panel's "消息中心" entry; set through TuyaCameraPanelSDK, it
 * replaces the built-in page.
 */
public interface MessagePanelListener {
    void onMessagePanelClick(String devId);
}
