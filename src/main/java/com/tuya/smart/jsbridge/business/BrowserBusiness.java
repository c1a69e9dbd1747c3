/*
 * Builds and sends requests for the native side of a hybrid web container: a client config fetch,
 * a domain query, a voice-service count and a token fetch. Each uses version "1.0" and goes
 * through the inherited async helpers.
 */
package com.tuya.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class BrowserBusiness extends Business {
    private static final String API_STORAGE_UPLOAD_SIGN = "tuya.m.storage.upload.sign";
    private static final String API_DOMAIN_QUERY = "tuya.ia.app.domain.query";
    private static final String API_GET_CONFIG_HOST = "tuya.m.client.conf.get";
    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT = "tuya.m.mobile.voice.times.count";
    private static final String API_TOKEN_GET = "tuya.m.token.get";

    /**
     * Typed overload that forwards to the four-argument base asyncRequest with null as its third
     * argument, so callers need not supply it.
     */
    public <T> void asyncRequest(ApiParams apiParams, Class<T> cls, final ResultListener<T> resultListener) {
        asyncRequest(apiParams, cls, null, resultListener);
    }

    public void getBuyTelServiceQueue(ResultListener<JSONObject> resultListener) {
        TuyaApiParams apiParams = new ApiParams(API_DOMAIN_QUERY, "1.0");
        // The fixed bizCode selects which business the domain query is about.
        apiParams.putPostData("bizCode", "mobile_alarm");
        asyncRequest(apiParams, resultListener);
    }

    /**
     * WhiteListComponent reads the domainWhiteList field of this response and requires a session
     * for it.
     */
    public void getConfigHost(final ResultListener<JSONObject> resultListener) {
        TuyaApiParams api = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        api.setSessionRequire(true);
        asyncRequest(api, resultListener);
    }

    public void getTelServiceCount(ResultListener<JSONObject> resultListener) {
        // The count and token requests send no post data.
        asyncRequest(new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT, "1.0"), resultListener);
    }

    public void getToken(ResultListener<JSONObject> resultListener) {
        asyncRequest(new ApiParams(API_TOKEN_GET, "1.0"), resultListener);
    }
}
