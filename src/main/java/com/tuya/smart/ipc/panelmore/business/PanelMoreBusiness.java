/*
 * Issues asynchronous API requests about one device and its sharing. Each request is built the
 * same way: an ApiParams with a fixed API name and version "1.0", optional post data keyed by the
 * device id, then one of the inherited async helpers, which reports through the caller's
 * ResultListener. The helper chosen fixes the result type: a raw JSONObject, a ShareInfoBean, a
 * list of ThirdControlBean or a Boolean. The methods share no state, so they can be called in any
 * order.
 */
package com.tuya.smart.ipc.panelmore.business;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

public class PanelMoreBusiness extends Business {
    private static final String API_AP_STATUS_GET = "tuya.m.ipc.ap.status";
    public static final String TAG = "PanelMoreBusiness";
    public static final String API_QUERY_DEV_INFO = "tuya.m.device.get";

    public static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";
    public static final String API_REMOVE_SHARE_DEV = "tuya.m.sharing.sharer.remove.res";

    public PanelMoreBusiness() {
    }

    @Keep
    public void getAPStatus(String devId, final ResultListener<JSONObject> resultListener) {
        TuyaApiParams apiParams = new ApiParams(API_AP_STATUS_GET, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, resultListener);
    }

    // 获取共享设备信息
    public void getShareDevFromInfo(String deviceId, final ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + deviceId);
        TuyaApiParams api = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        // The sharing calls key the device as resId, not devId, and do not set the session flag.
        api.putPostData("resId", deviceId);
        asyncRequest(api, ShareInfoBean.class, listener);
    }

    // 获取设备属性信息
    public void queryDevInfo(String devId, final ResultListener<JSONObject> listener) {
        TuyaApiParams api = new ApiParams(API_QUERY_DEV_INFO, "1.0");
        api.setSessionRequire(true);
        api.putPostData("devId", devId);
        asyncRequest(api, JSONObject.class, listener);
    }

    public void queryThirdControlList(final ResultListener<ArrayList<ThirdControlBean>> listener) {
        TuyaApiParams apiParams = new ApiParams(
                "tuya.m.app.third.party.info", "1.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response as an array, one ThirdControlBean per element. No
        // device id is sent, so the list is not tied to any device.
        asyncArrayList(apiParams,ThirdControlBean.class, listener);
    }
    public void removeShareDev(String deviceId, ResultListener<Boolean> resultListener) {
        L.d(TAG, "--devId--" + deviceId);
        TuyaApiParams api = new ApiParams(API_REMOVE_SHARE_DEV, "1.0");
        api.putPostData("resId", deviceId);
        // asyncRequestBoolean reduces the response to a Boolean for the listener.
        asyncRequestBoolean(api, resultListener);
    }

}
