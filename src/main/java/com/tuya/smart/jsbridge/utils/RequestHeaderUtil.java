package com.tuya.smart.jsbridge.utils;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers web pages are requested with: the app id and, when one is saved, the web token.
 */
public class RequestHeaderUtil {

    public static Map<String, String> generateHeader() {
        Map<String, String> header = new HashMap<>();
        if (TuyaSmartNetWork.mAppId != null) {
            header.put("appId", TuyaSmartNetWork.mAppId);
        }
        if (TuyaSdk.getApplication() != null) {
            String token = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), TokenUtil.H5_CONTAINER)
                    .getStringValue(TokenUtil.WEB_TOKEN_KEY, "");
            if (!token.isEmpty()) {
                header.put("token", token);
            }
        }
        return header;
    }
}
