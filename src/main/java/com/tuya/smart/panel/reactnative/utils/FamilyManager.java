/*
 * Works out which home and room a panel's device belongs to, through a singleton created lazily by
 * the holder class. getHomeIdAndRoomId reads the home id from the activity intent, loads that home
 * from the SDK's cached data, and scans its rooms for the device id. -1 is returned for either
 * value when it is not found.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class FamilyManager {
    private FamilyManager() {

    }

    static class Holder {
        static final FamilyManager INSTANCE = new FamilyManager();
    }

    public static FamilyManager getInstance() {
        return Holder.INSTANCE;
    }

    public Pair<Long, Long> getHomeIdAndRoomId(Activity activity, String devId) {
        Intent intent = activity.getIntent();
        // A missing extra gives -1, which skips the home lookup. Example: home_id 42 with the
        // device in room 7 gives (42, 7); a device in no room gives (42, -1).
        long homeId = intent.getLongExtra("home_id", -1);
        long roomId = -1;

        HomeBean currentHomeBean = getCurrentHomeBean(homeId);
        if (currentHomeBean != null) {
            RoomBean roomBean = getDeviceInRoomBean(devId, currentHomeBean);
            if (roomBean != null) {
                roomId = roomBean.getRoomId();
            }
        }
        return new Pair<>(homeId, roomId);
    }

    private HomeBean getCurrentHomeBean(long homeId) {
        if (homeId != -1) {
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
            return homeBean;
        }
        return null;
    }

    private RoomBean getDeviceInRoomBean(String deviceId, HomeBean homeBean) {
        RoomBean roomBean = null;
        List<RoomBean> roomBeanList = homeBean.getRooms();
        // The break leaves only the inner loop, so later rooms are still scanned and the last room
        // listing the device wins. Rooms with null or empty device lists are skipped.
        for (RoomBean bean : roomBeanList) {
            List<DeviceBean> deviceBeans = bean.getDeviceList();
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (deviceBean.getDevId().equals(deviceId)) {
                        roomBean = bean;
                        break;
                    }
                }
            }
        }
        return roomBean;
    }
}
