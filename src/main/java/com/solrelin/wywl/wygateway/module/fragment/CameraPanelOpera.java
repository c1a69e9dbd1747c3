package com.solrelin.wywl.wygateway.module.fragment;

import android.app.Activity;
import android.content.Intent;

import com.solrelin.wywl.wygateway.module.pagehome.DeviceSettingActivity;
import com.tuya.smart.camera.CameraButt;
import com.tuya.smart.camera.SettingListener;
import com.tuya.smart.camera.TuyaCameraPanelSDK;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Opens the panel of a cloud camera (category TU_sp) from the home tab: the script panel or the
 * native camera panel, as the camera's product says. The panel's settings entry opens the app's
 * device settings page for the card's device (its JSON in data).
 */
public class CameraPanelOpera {
    private static final CameraPanelOpera INSTANCE = new CameraPanelOpera();

    private CameraPanelOpera() {
    }

    public static CameraPanelOpera getInstance() {
        return INSTANCE;
    }

    public void gotoCameraPanel(final Activity activity, long homeId, DeviceBean deviceBean, final String data) {
        TuyaCameraPanelSDK.setCurrentHomeId(homeId);
        CameraButt.getInstance().gotoCameraPanel(activity, homeId, deviceBean, new SettingListener() {
            @Override
            public void onSettingClick(String devId) {
                Intent intent = new Intent(activity, DeviceSettingActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("brand", "Tuya");
                activity.startActivity(intent);
            }
        });
    }
}
