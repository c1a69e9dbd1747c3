/*
 * Static helpers for mesh panels: the "more" action hands only the device id and the auxiliary
 * attribute to TuyaPanel's right-menu listener, and the group room lookup returns 0 for any group
 * id.
 */
package com.tuya.smart.bluemesh.util;

import android.app.Activity;

import com.tuya.sdk.panel.base.presenter.TuyaPanel;

public class MeshProfilUtil {

    public static void gotoMoreActivity(Activity activity,int deviceAttribute, String deviceID, String category, long auxiliaryAttribute) {
        TuyaPanel.getInstance().getPressedRightMenuListener().onPressedRightMenu(deviceID, auxiliaryAttribute);
    }

    public static long getGroupRoomId(long groupId) {
        return 0;
    }
}
