/*
 * Describes one panel as a device ID, a group ID and two flags, all fixed once the nested builder
 * creates it. The panel type is worked out lazily on the first getPanelType call from the home
 * data held by TuyaHomeSdk, and is then cached. A positive group ID selects the group lookup. Any
 * other group ID falls back to a device lookup by ID.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.config;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class PanelConfig {
    private String mDeviceID;
    private long mGroupID;
    private boolean mIsVDevice;
    private boolean mIsShareData;
    /**
     * Boxed so that null can mean "not yet computed"; getPanelType fills it on its first call.
     */
    private Integer mType;

    public static class Builder {
        /**
         * -1 stands for "no group". getPanelType only treats values above 0 as groups, so 0 also
         * leads to the device lookup.
         */
        long mGroupID = -1;
        String mDeviceID;
        boolean mIsVDevice;
        boolean mIsShareData;

        public Builder setDeviceID(String deviceID) {
            mDeviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            mGroupID = groupID;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            mIsVDevice = isVDevice;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            mIsShareData = isShareData;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(mDeviceID, mGroupID, mIsVDevice, mIsShareData);
        }
    }


    private PanelConfig(String deviceID, long groupID, boolean isVDevice, boolean isShareData) {
        mDeviceID = deviceID;
        mGroupID = groupID;
        mIsVDevice = isVDevice;
        mIsShareData = isShareData;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public long getGroupID() {
        return mGroupID;
    }

    // Panel type: 1 = BLE mesh device, 2 = mesh group, 3 = group, 4 = other device
    public int getPanelType() {
        // Computed once per instance, so later changes to the home data do not change the type
        // already returned.
        if (mType == null) {
            // This placeholder is always overwritten by one of the branches below, so 0 is never
            // returned.
            mType = 0;
            ITuyaHomeDataManager homeInstance = TuyaHomeSdk.getDataInstance();
            if (mGroupID > 0) {
                GroupBean bean = homeInstance.getGroupBean(mGroupID);
                // A group counts as mesh only if it is found, has a non-empty mesh ID and has type
                // 1. For example, group ID 5 missing from the cache gives type 3.
                if (bean != null && !TextUtils.isEmpty(bean.getMeshId()) && bean.getType() == 1) {
                    mType = 2;
                } else {
                    mType = 3;
                }
            } else {
                // An unknown device ID gives a null bean here, and so does a null one if the
                // lookup returns null; either case falls to type 4.
                DeviceBean deviceBean = homeInstance.getDeviceBean(mDeviceID);
                if (deviceBean != null && deviceBean.isBleMesh()) {
                    mType = 1;
                } else {
                    mType = 4;
                }
            }
        }
        return mType;
    }

    public boolean isShareData() {
        return mIsShareData;
    }

    public boolean isVDevice() {
        return mIsVDevice;
    }
}
