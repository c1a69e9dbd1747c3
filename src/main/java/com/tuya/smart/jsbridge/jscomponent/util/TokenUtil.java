/*
 * Keeps a web token and its save time in the h5_container preference store. saveToken writes the
 * token under WEB_TOKEN_KEY and the current time under a key equal to the token itself.
 * checkTokenValidated reads both back to decide whether the token is still inside its expiry
 * window, and clean wipes the store. requestToken fetches a token through the business layer and
 * answers the bridge callback with either an error response or a success response.
 */
package com.tuya.smart.jsbridge.jscomponent.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.Map;

public class TokenUtil {
    public static final String H5_CONTAINER = "h5_container";
    public static final String WEB_TOKEN_KEY = "web_token_key";
    /**
     * Returns true while the saved token is younger than the expiry window. The age is now minus
     * the time stored under the token's own key.
     */
    public static boolean checkTokenValidated() {
        SecuritySharePreferencesUtil spu = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), H5_CONTAINER);
        String token = spu.getStringValue(WEB_TOKEN_KEY, "");
        long now = System.currentTimeMillis();
        long tokenTime = spu.getLongValue(token, 0);
        // Expiry comes from the remote config here, defaulting to 15 minutes
        if (!AppInfoUtil.isOpen()) {
            if (!TextUtils.isEmpty(token)) {
                // The config value is in seconds and multiplied by 1000. With the default of 900 s
                // the window is 900000 ms, so a token saved 10 minutes ago (600000 ms) passes and
                // one saved 16 minutes ago fails.
                return now - tokenTime < TuyaConfig.path("tuyaclient:hybrid:config").valueLong("tokenExpireTime", 15 * 60L) * 1000L;
            } else {
                return false;
            }
        }
        // When AppInfoUtil.isOpen() is true, the remote config and the non-empty token check are
        // skipped, and a fixed 900000 ms (15 minute) window is used.
        return now - tokenTime < 900000L;
    }


    /**
     * Clears every entry of the h5_container store, including the current token and all saved
     * timestamps.
     */
    public static  void  clean() {
        SecuritySharePreferencesUtil spu = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), H5_CONTAINER);
        spu.clear();
    }

    /**
     * The handler is completed exactly once on each path. Server failure, a missing body or a
     * missing token give an error response, and otherwise a success response is sent. The fetched
     * token is not saved here.
     */
    public static void  requestToken(BrowserBusiness business, final CompletionHandler<Object> handler, final  boolean isString) {
        business.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_FAIL);
                errorResponseData.setErrorMsg(businessResponse.getErrorMsg());
                // This path completes with the JSON object, as the other paths do.
                handler.complete(JSON.toJSON(errorResponseData));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                if (jsonObject == null) {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_NO_DATA);
                    errorResponseData.setErrorMsg(businessResponse.getErrorMsg());
                    handler.complete(JSON.toJSON(errorResponseData));
                } else {
                    String tokenValue = jsonObject.getString("token");
                    // fastjson's getString returns null when the key is absent, so a body without
                    // "token" is reported as no-data with an empty message.
                    if (tokenValue == null) {
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setSuccess(false);
                        errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_NO_DATA);
                        errorResponseData.setErrorMsg("");
                        handler.complete(JSON.toJSON(errorResponseData));
                    } else {
                        ResponseData response = new ResponseData();
                        response.setSuccess(true);
                        // With isString the callback receives plain text: the serialized response,
                        // whose data is a map holding the token, wrapped in a JSON.stringify(...)
                        // expression. Otherwise it receives the JSON object, with the raw token
                        // string as data.
                        if (isString) {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("token", tokenValue);
                            response.setData(data);
                            handler.complete(String.format("JSON.stringify(%s)", JSON.toJSON(response)));
                        } else {
                            response.setData(tokenValue);
                            handler.complete(JSON.toJSON(response));
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty tokens are ignored. Each token's save time is stored under the token string itself, so
     * checkTokenValidated can find it after reading the current token. Timestamps of earlier
     * tokens stay until clean() runs.
     */
    public static void saveToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            SecuritySharePreferencesUtil spu = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), H5_CONTAINER);
            spu.putStringValue(WEB_TOKEN_KEY, token);
            long now = System.currentTimeMillis();
            spu.putLongValue(token, now);
        }
    }
}
