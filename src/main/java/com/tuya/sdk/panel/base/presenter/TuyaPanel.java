/*
 * Looks up the device in the SDK's cached data and hands it to TuyaRNCheckManager. When that
 * manager calls gotoPanel, it builds an intent with the device, home, group and ui extras. The
 * single instance keeps the most recent callback and the right-menu listener, and other code reads
 * them back through the getters.
 */
package com.tuya.sdk.panel.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tuya.sdk.panel.download.check.OnRNCheckListener;
import com.tuya.sdk.panel.download.check.TuyaRNCheckManager;
import com.tuya.smart.android.panel.api.ITuyaPanel;
import com.tuya.smart.android.panel.api.ITuyaPanelLoadCallback;
import com.tuya.smart.android.panel.api.ITuyaPressedRightMenuListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Opens device panels: checks that the device's panel package (and its language package) is on
 * the phone, downloading it when not, then starts BasePanelReactActivity for the device. Keeps the
 * app's right-menu listener and the last load callback.
 */
public class TuyaPanel implements ITuyaPanel {
    /**
     * There is one shared instance, so each call overwrites the fields, and only the latest
     * callback and listener are kept.
     */
    private static final TuyaPanel INSTANCE = new TuyaPanel();

    private ITuyaPressedRightMenuListener mPressedRightMenuListener;
    private ITuyaPanelLoadCallback mTuyaPanelLoadCallback;

    public static TuyaPanel getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onStart, then onSuccess once the panel page is started, or onError.
     */
    @Override
    public void gotoPanelViewControllerWithDevice(final Activity activity, final long homeId, final String devId,
                                                  final ITuyaPanelLoadCallback callback) {
        // The callback is stored before any check, even when it is null, so the getter returns it
        // even when the device lookup fails.
        mTuyaPanelLoadCallback = callback;
        if (callback != null) {
            callback.onStart(devId);
        }
        final DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown device gets error 1900, and no package check is started.
        if (device == null) {
            if (callback != null) {
                callback.onError(devId, 1900, "Device not found");
            }
            return;
        }
        // Opening continues only inside gotoPanel, which may run later; it captures the activity,
        // device and ids.
        TuyaRNCheckManager.getInstance().check(device, -1, callback, new OnRNCheckListener() {
            @Override
            public void gotoPanel(String uiPath) {
                // Because the check may end after the user has left, the activity is checked again
                // here. A null or finishing activity gets error 1900 instead of a page start.
                if (activity == null || activity.isFinishing()) {
                    if (callback != null) {
                        callback.onError(devId, 1900, "Activity is finishing");
                    }
                    return;
                }
                Intent intent = new Intent(activity, BasePanelReactActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("home_id", homeId);
                intent.putExtra("extra_group_id", -1L);
                intent.putExtra("uiPath", uiPath);
                String ui = device.getUi();
                // The ui value is split at its first underscore. For example, "abc_1.2" gives uiid
                // "abc" and uiVERSION "1.2", and "a_b_c" gives "a" and "b_c". With no underscore,
                // neither extra is set.
                if (ui != null && ui.contains("_")) {
                    intent.putExtra("uiid", ui.substring(0, ui.indexOf('_')));
                    intent.putExtra("uiVERSION", ui.substring(ui.indexOf('_') + 1));
                }
                activity.startActivity(intent);
                // Success is reported right after startActivity, before the panel page has loaded
                // anything.
                if (callback != null) {
                    callback.onSuccess(devId);
                }
            }
        });
    }

    @Override
    public void setPressedRightMenuListener(ITuyaPressedRightMenuListener listener) {
        mPressedRightMenuListener = listener;
    }

    public ITuyaPressedRightMenuListener getPressedRightMenuListener() {
        return mPressedRightMenuListener;
    }

    public ITuyaPanelLoadCallback getTuyaPanelLoadCallback() {
        return mTuyaPanelLoadCallback;
    }
}
