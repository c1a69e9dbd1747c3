/*
 * Smart-device panel presenter that assembles the launch options bundle handed to the panel. It
 * reads the device from the virtual-device store when the intent's isVDevice extra is set, and
 * from the home data cache otherwise. initData captures that flag and an optional group id before
 * the constructor registers on the SDK event bus for scene and page-close events. A scene event is
 * relayed to the React context as a createScene event, and a page-close event finishes the
 * activity. onDestroy unregisters after the parent's teardown.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.bean.DeviceLaunchOption;
import com.tuya.smart.panel.base.event.ScenEvent;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.panel.reactnative.utils.FamilyManager;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.tuyasmart.stencil.global.model.TuyaSmartTasteDevice;

public class TYRCTSmartPanelPresenter extends TYRCTPanelPresenter implements PageCloseEvent {
    private static final String TAG = TYRCTSmartPanelPresenter.class.getSimpleName();

    protected final Activity mActivity;
    protected String mDeviceId;
    protected boolean mIsTasteData;
    /**
     * Set to -1 when the intent has no extra_group_id, which means the panel is not for a group.
     */
    protected long mGroupId;

    public TYRCTSmartPanelPresenter(Activity activity, String devId) {
        super();
        mActivity = activity;
        mDeviceId = devId;
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public Bundle getLaunchOptions() {
        DeviceBean deviceBean = null;
        if (mIsTasteData) {
            deviceBean = TuyaSmartTasteDevice.getInstance().getDev(mDeviceId);
        } else {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        }
        boolean isBLE = false;
        DeviceLaunchOption option = new DeviceLaunchOption();
        // With no device bean, the bundle carries only the network type and the universal-panel
        // flag, and isBLE stays false so the type comes from PanelProfileUtil.
        if (deviceBean != null) {
            option.setBaseLaunchOption(deviceBean);
            option.isOnline(deviceBean.getIsOnline());
            option.setAppId(mActivity.getResources().getInteger(R.integer.appId));
            option.isVDevice(mIsTasteData);
            Pair<Long, Long> pair = FamilyManager.getInstance().getHomeIdAndRoomId(mActivity, mDeviceId);
            option.setHomeId(pair.first);
            option.setRoomId(pair.second);
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(pair.first);
            if (homeBean != null) {
                option.isAdmin(homeBean.isAdmin());
            }
            // Ability value 5 is treated as Bluetooth here. It fixes the network type to BLE and
            // takes the local-online status from the BLE manager.
            isBLE = deviceBean.getAbility() == 5;
            option.setName(deviceBean.getName());
            // For a group panel the group id is always set, but the name is replaced by the
            // group's name only if the group bean is in the cache.
            if (mGroupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (groupBean != null) {
                    option.setName(groupBean.getName());
                }
                option.setGroupId(mGroupId);
            }
            if (isBLE) {
                option.isLocalOnline(TuyaHomeSdk.getBleManager().isBleLocalOnline(mDeviceId));
            } else {
                // This is read from the home data cache even for a virtual device, so a virtual
                // device that is not in that cache leaves local-online unset.
                DeviceBean localBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
                if (null != localBean) {
                    option.isLocalOnline(localBean.getIsLocalOnline());
                }
            }
        }
        option.setNetworkType(isBLE ? "BLE" : PanelProfileUtil.getNetworkType(mActivity, mDeviceId));
        // Per-device preference whose key is the device id appended to the prefix, defaulting to
        // false.
        option.isUniversalPanel(PreferencesUtil.getBoolean("tyrct_universal_panel" + mDeviceId, false));
        return option.getBundle();
    }

    protected void initData() {
        mIsTasteData = mActivity.getIntent().getBooleanExtra("isVDevice", false);
        mGroupId = mActivity.getIntent().getLongExtra("extra_group_id", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onEvent(ScenEvent scenEvent) {
        WritableMap createSceneMap = Arguments.createMap();
        createSceneMap.putBoolean("creatScene", scenEvent.status);
        // Only a BasePanelReactActivity exposes the React context, so any other host drops the
        // event.
        if (mActivity instanceof BasePanelReactActivity) {
            TYRCTCommonUtil.sendEvent(((BasePanelReactActivity) mActivity).getReactContext(), "createScene", createSceneMap);
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mActivity.finish();
    }
}
