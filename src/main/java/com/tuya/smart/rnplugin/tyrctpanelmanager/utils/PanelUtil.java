/*
 * Static helpers that link the React Native panel plugin to the TuyaPanel singleton and to the
 * parameters stored on the panel activity. Navigation calls are forwarded to TuyaPanel, along with
 * the listener and callback it holds. The home ID and the map coordinates are read from the
 * activity. A group can be wrapped as a DeviceBean, so that it can pass through code that expects
 * a device.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.tuya.sdk.panel.base.presenter.TuyaPanel;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

public class PanelUtil {
    public static void gotoMoreActivity(Activity activity, boolean isGroup, int requestCode, String devID, String groupId, long data) {
        // Forwards the device ID and the data value to the right-menu listener registered on
        // TuyaPanel. That listener must already be set, because it is called without a null check.
        TuyaPanel.getInstance().getPressedRightMenuListener().onPressedRightMenu(devID, data);
    }

    public static void gotoNextPanel(Activity activity, DeviceBean deviceBean) {
        // Opens the panel for the given device inside the home whose ID is stored on the activity.
        // The load callback TuyaPanel already holds is reused.
        TuyaPanel.getInstance().gotoPanelViewControllerWithDevice(activity, PanelActivityParameterUtil.getHomeId(activity),
                deviceBean.getDevId(), TuyaPanel.getInstance().getTuyaPanelLoadCallback());
    }

    public static void addDeviceToRoom(ReactApplicationContext reactApplicationContext) {
    }

    public static long getHomeId(Activity activity) {
        return PanelActivityParameterUtil.getHomeId(activity);
    }

    public static long getRoomId(String mgrFamilyRoomIdKey) {
        return 0;
    }

    public static void publishDpCode(ReactContext reactApplicationContext, Map<String, Object> hashMap) {
    }


    public static void addPanelParams(Activity activity, ApiParams apiParams, String devType) {
    }

    public static TuyaLatLonPoint getTuyaLatLonPoint(Activity activity){
       // The coordinates come from the activity's parameters, not from a location lookup.
       TuyaLatLonPoint tuyaLatLonPoint=new TuyaLatLonPoint();
       double lat= PanelActivityParameterUtil.getLat(activity);
       double lon=PanelActivityParameterUtil.getLon(activity);
       tuyaLatLonPoint.latitude=lat;
       tuyaLatLonPoint.longitude=lon;
       return tuyaLatLonPoint;
    }

    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean){
       // The group's product must be in the home data cache, because its panel config is read from
       // this bean below.
       ProductBean productBean= TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
       DeviceBean deviceBean=new DeviceBean();
       // The numeric group ID is turned into a string device ID; for example, group 42 becomes
       // devId "42".
       deviceBean.setDevId(groupBean.getId()+"");
       deviceBean.setDps(groupBean.getDps());
       deviceBean.setIsShare(groupBean.isShare());
       deviceBean.setLocalKey(groupBean.getLocalKey());
       deviceBean.setProductId(groupBean.getProductId());
       deviceBean.setTime(groupBean.getTime());
       deviceBean.setPv(groupBean.getPv());
       deviceBean.setProductBean(productBean);
       // The group is marked online whatever the state of its member devices.
       deviceBean.setIsOnline(true);
       deviceBean.setName(groupBean.getName());
       deviceBean.setIconUrl(groupBean.getIconUrl());
       deviceBean.setPanelConfig(productBean.getPanelConfig());
       deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }

}
