package com.tuya.smart.camera;

/**
 * An app's own page for the camera panel's "帮助与反馈" entry; set through TuyaCameraPanelSDK, it
 * replaces the built-in page.
 */
public interface FeedbackListener {
    void onFeedbackClick(String devId);
}
