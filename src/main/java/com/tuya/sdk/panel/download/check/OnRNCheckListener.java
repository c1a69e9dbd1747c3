package com.tuya.sdk.panel.download.check;

/**
 * Told when a device's panel package is on the phone and the panel can open.
 */
public interface OnRNCheckListener {
    /**
     * uiPath is the folder name of the unpacked panel.
     */
    void gotoPanel(String uiPath);
}
