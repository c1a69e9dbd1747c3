package com.tuya.smart.camera.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;

/**
 * Cloud calls of the camera module.
 */
public class HBusiness extends Business {
    private static final String API_CLOUD_DOMAINS = "tuya.m.app.domain.list";

    /**
     * The cloud domains, among them the camera cloud storage ("ipc").
     */
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams params = new ApiParams(API_CLOUD_DOMAINS, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, CloudUrlBean.class, listener);
    }
}
