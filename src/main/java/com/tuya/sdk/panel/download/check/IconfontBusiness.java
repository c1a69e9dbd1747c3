package com.tuya.sdk.panel.download.check;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuyasmart.stencil.bean.CssTtfBean;

/**
 * Cloud calls for the panels' icon font: its current version and where to fetch it.
 */
public class IconfontBusiness extends Business {

    public void getIconfontVersion(ResultListener<String> listener) {
        asyncRequest(new ApiParams("tuya.m.app.iconfont.version", "1.0"), String.class, listener);
    }

    public void getTTF(String iconName, ResultListener<CssTtfBean> listener) {
        ApiParams params = new ApiParams("tuya.m.app.iconfont.get", "1.0");
        params.putPostData("iconName", iconName);
        asyncRequest(params, CssTtfBean.class, listener);
    }

    /**
     * Drops the answers still on their way.
     */
    public void cancelAll() {
        onDestroy();
    }
}
