package com.tuya.smart.panel.base.presenter;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Presenter of a group panel: the group ("extra_group_id") is shown through its first device,
 * under the group's name.
 */
public class TYRCTSmartGroupPanelPresenter extends TYRCTSmartPanelPresenter {

    public TYRCTSmartGroupPanelPresenter(Activity activity, String devId) {
        super(activity, devId);
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (mDeviceId == null && group != null && group.getDeviceBeans() != null && !group.getDeviceBeans().isEmpty()) {
            mDeviceId = group.getDeviceBeans().get(0).getDevId();
        }
    }
}
