/*
 * Abstract home service that one module offers the others as a MicroService. Its methods fall into
 * current-home queries and switches, home and member actions that answer through callbacks,
 * observer and request calls that each have a matching removal call, and login, logout and destroy
 * hooks.
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The family (home) service: the current home, switching it, its rooms, members and invitations,
 * and observers of its changes.
 */
public abstract class AbsFamilyService extends MicroService {

    /**
     * Answers through the callback; fromCache is passed on to the implementation, which decides
     * what it means.
     */
    public abstract void getHomeDetail(ITuyaHomeResultCallback callback, boolean fromCache);

    public abstract String getCurrentHomeName();

    /**
     * Takes both id and name, so the caller supplies the name to show for the new current home.
     */
    public abstract void shiftCurrentFamily(long id, String name);

    public abstract long getCurrentHomeId();

    public abstract List<HomeBean> getCurrentHomeBeanList();

    public abstract void updateToolbar(boolean show);

    public abstract void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    /**
     * A pending request can be withdrawn with cancelRequestCurrentFamilyInfo using the same
     * callback.
     */
    public abstract void requestCurrentFamilyInfo(OnCurrentFamilyGetter callback);

    public abstract void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter callback);

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void onLogin();

    public abstract void onLogout();

    public abstract void dismissHome(long homeId, IResultCallback callback);

    /**
     * Leaving and removing a member also take the current user's id; like dismissing, they report
     * only through the callback.
     */
    public abstract void leaveHome(long homeId, long currentUid, IResultCallback callback);

    public abstract ITuyaHome getTuyaHome();

    public abstract void removeMember(long memberId, long currentUid, IResultCallback callback);

    public abstract void processInvitation(long homeId, boolean agree, IResultCallback callback);

    public abstract void onDestroy();

    public abstract RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId);

    public abstract RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId);
}
