package com.tuya.smart.panel.base.action;

import android.app.Activity;

import com.tuya.smart.bluemesh.presenter.TYRCTMeshPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;

/**
 * Gives the panels of Bluetooth mesh devices and groups their presenter from the mesh module.
 */
public class BlueMeshServiceManager {

    public static TYRCTPanelPresenter getTYRCTMeshPanelPresenter(Activity activity, String devId) {
        return new TYRCTMeshPanelPresenter(activity, devId);
    }
}
