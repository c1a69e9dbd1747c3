package com.tuya.smart.android.panel.api;

/**
 * The app's page behind a panel's right-hand menu ("more").
 */
public interface ITuyaPressedRightMenuListener {

    /**
     * devId is the panel's device; id the group id, or -1 for a single device.
     */
    void onPressedRightMenu(String devId, long id);

    default void onPressedRightMenu(String devId) {
        onPressedRightMenu(devId, -1);
    }
}
