/*
 * Implements the family service contract mostly with empty bodies: the observer, toolbar, login,
 * membership and detail overrides do nothing, and the getters for home name, home list and
 * ITuyaHome return null. Only the current home id and switching the current family do work. Each
 * of those finds an AbsBizBundleFamilyService through MicroServiceManager on every call and
 * delegates to it. The two room lookups build on that id: they load the current HomeBean from the
 * TuyaHomeSdk data instance and scan its rooms for a device id or group id, returning null when
 * either step finds nothing.
 */
package com.tuya.smart.commonbiz.family.outside;

import android.support.annotation.Nullable;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class FamilyService extends AbsFamilyService {

    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback, boolean fromCache) {

    }

    @Override
    public String getCurrentHomeName() {
        return null;
    }

    @Override
    public void shiftCurrentFamily(long id, String name) {
        // The bundle service is looked up again on each call rather than kept. When none is
        // registered, the switch is skipped and the caller gets no error.
        AbsBizBundleFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        if (familyService != null) {
            familyService.shiftCurrentFamily(id, name);
        }
    }

    @Override
    public long getCurrentHomeId() {
        // Returns 0 when no bundle service is registered; otherwise the id comes straight from
        // that service.
        AbsBizBundleFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        } else {
            return 0L;
        }
    }

    @Override
    public List<HomeBean> getCurrentHomeBeanList() {
        return null;
    }

    @Override
    public void updateToolbar(boolean show) {

    }

    @Override
    public void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver familyUpdateToolBarObserver) {

    }

    @Override
    public void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver familyUpdateToolBarObserver) {

    }

    @Override
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter callback) {

    }

    @Override
    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter callback) {

    }

    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {

    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {

    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {

    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }


    @Override
    public void dismissHome(long homeId, IResultCallback callback) {

    }

    @Override
    public void leaveHome(long homeId, long currentUid, IResultCallback callback) {

    }

    @Override
    public ITuyaHome getTuyaHome() {
        return null;
    }

    @Override
    public void removeMember(long memberId, long currentUid, IResultCallback callback) {

    }

    @Override
    public void processInvitation(long homeId, boolean agree, IResultCallback callback) {

    }

    @Override
    public void onDestroy() {

    }


    private HomeBean getCurrentHomeBean() {
        // Only an id of -1 skips the SDK read and gives null. Every other id, including the 0 that
        // getCurrentHomeId returns without a bundle service, goes to getHomeBean, which calls
        // getCurrentHomeId once more.
        long homeId = getCurrentHomeId();
        HomeBean homeBean = null;
        if (homeId != -1) {
            homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId());
        }
        return homeBean;
    }

    /**
     * Scans the rooms in order and skips rooms whose device list is null or empty. The break
     * leaves only the inner loop, so scanning goes on through later rooms; if rooms A and then B
     * both list the device id, B is returned. Returns null when nothing matches.
     */
    private RoomBean getDeviceInRoomBean(String deviceId, HomeBean homeBean) {
        RoomBean roomBean = null;
        for (RoomBean roomBeanIterator : homeBean.getRooms()) {
            List<DeviceBean> devBeanList = roomBeanIterator.getDeviceList();
            if (devBeanList == null || devBeanList.isEmpty()) {
                continue;
            }
            for (DeviceBean deviceBean : devBeanList) {
                if (deviceBean.getDevId().equals(deviceId)) {
                    roomBean = roomBeanIterator;
                    break;
                }
            }
        }
        return roomBean;
    }


    /**
     * Same scan as getDeviceInRoomBean, but over each room's group list, matching the numeric
     * group id by value. A group listed in rooms A and then B yields B, and no match yields null.
     */
    private RoomBean getGroupInRoomBean(long groupId, HomeBean homeBean) {
        RoomBean roomBean = null;
        for (RoomBean roomBeanIterator : homeBean.getRooms()) {
            List<GroupBean> groupBeanList = roomBeanIterator.getGroupList();
            if (groupBeanList == null || groupBeanList.isEmpty()) {
                continue;
            }
            for (GroupBean groupBean : groupBeanList) {
                if (groupBean.getId() == groupId) {
                    roomBean = roomBeanIterator;
                    break;
                }
            }
        }
        return roomBean;
    }

    @Override
    public RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
            // Null comes back both when the current home is not in the SDK data and when no room
            // in it lists devId.
            HomeBean homeBean = getCurrentHomeBean();
            if (homeBean != null) {
                RoomBean roomBean = getDeviceInRoomBean(devId, homeBean);
                return roomBean;
            }
            return null;
    }

    @Nullable
    @Override
    public RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId) {
        // As for devices, null means either that there is no current HomeBean or that no room
        // holds this group.
        HomeBean homeBean = getCurrentHomeBean();
        if (homeBean != null) {
            RoomBean roomBean = getGroupInRoomBean(groupId, homeBean);
            return roomBean;
        }
        return null;
    }
}
