/*
 * Holds the IDs a panel screen is opened with, built through a fluent Builder, and sorts the panel
 * into one of four numeric types. getPanelType works out the type on its first call from the home
 * SDK's group or device data and then keeps it, so later changes to that data do not alter it.
 */
package com.tuya.smart.panel.reactnative.config;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class PanelConfig {

    private String mDeviceID;
    private long mGroupID;
    private boolean mIsShareData;
    private boolean mIsVDevice;
    /**
     * Null until getPanelType first runs, then caches the computed type, which is always 1 to 4.
     */
    private Integer mType;

    public static class Builder {
        String mDeviceID;
        /**
         * Defaults to -1, so a config built without setGroupID takes the device branch in
         * getPanelType, since only a positive ID counts as a group.
         */
        long mGroupID = -1;
        boolean mIsVDevice;
        boolean mIsShareData;

        public Builder setDeviceID(String deviceID) {
            this.mDeviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            this.mGroupID = groupID;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            this.mIsVDevice = isVDevice;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            this.mIsShareData = isShareData;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(mDeviceID, mGroupID, mIsVDevice, mIsShareData);
        }
    }

    private PanelConfig(String deviceID, long groupID, boolean isVDevice, boolean isShareData) {
        this.mDeviceID = deviceID;
        this.mGroupID = groupID;
        this.mIsVDevice = isVDevice;
        this.mIsShareData = isShareData;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public long getGroupID() {
        return mGroupID;
    }

    /**
     * A positive group ID gives 2 when the group is found, has a non-empty mesh ID and has type 1,
     * and gives 3 for any other group, including one the data manager does not know. Otherwise a
     * device reported as BLE mesh gives 1, and anything else, including an unknown device ID,
     * gives 4.
     */
    public int getPanelType() {
        if (mType == null) {
            mType = 0;
            ITuyaHomeDataManager dataInstance = TuyaHomeSdk.getDataInstance();
            if (mGroupID > 0) { // 判断是否群组
                GroupBean group = dataInstance.getGroupBean(mGroupID);
                if (group == null || TextUtils.isEmpty(group.getMeshId()) || group.getType() != 1) {
                    mType = 3;
                } else {
                    mType = 2;
                }
            } else {// 判断Mesh 设备是否是子设备
                DeviceBean deviceBean = dataInstance.getDeviceBean(mDeviceID);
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
