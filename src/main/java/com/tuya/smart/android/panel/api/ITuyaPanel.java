/*
 * Besides opening a device panel with progress reported to a callback, it takes the app's
 * right-menu handler.
 */
package com.tuya.smart.android.panel.api;

import android.app.Activity;

/**
 * Opens device panels.
 */
public interface ITuyaPanel {

    void gotoPanelViewControllerWithDevice(Activity activity, long homeId, String devId, ITuyaPanelLoadCallback callback);

    void setPressedRightMenuListener(ITuyaPressedRightMenuListener listener);
}
