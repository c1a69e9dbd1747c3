/*
 * Wraps two asynchronous API calls on the shared Business base, each requiring a session: one
 * calls tuya.m.i18n.get for module h5 and returns the raw reply as a String, the other calls the
 * UI upgrade API at version 2.0 and parses the reply into a UiBean. Results reach the caller
 * through its ResultListener.
 */
package com.tuya.sdk.panel.download;

import com.tuya.sdk.panel.download.bean.UiBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class GwUpdateBussiness extends Business {
    private static final String TUYA_GW_UI_UPGRADE = "s.m.ui.upgrade";

    public void getI18n(String devId, ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.i18n.get", "1.0");
        apiParams.setSessionRequire(true);
        // The id passed in as devId is posted under the productId key, alongside the fixed values
        // moduleName h5, endId 2 and osId 0.
        apiParams.putPostData("productId", devId);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, listener);
    }

    public void updateGWUI(String uiId, String uiType, String uiPhase, ResultListener<UiBean> listener) {
        TuyaApiParams apiParams = new ApiParams(TUYA_GW_UI_UPGRADE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId", uiId);
        apiParams.putPostData("uiType", uiType);
        apiParams.putPostData("uiPhase", uiPhase);
        asyncRequest(apiParams, UiBean.class, listener);
    }
}
