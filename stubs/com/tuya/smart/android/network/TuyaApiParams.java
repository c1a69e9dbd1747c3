// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One cloud API call: its name, version, whether it needs a logged-in session, and its post data.
 */
public class TuyaApiParams {
    private final String mApiName;
    private final String mApiVersion;
    private boolean mSessionRequire;
    private final Map<String, Object> mPostData = new LinkedHashMap<>();

    public TuyaApiParams(String apiName, String apiVersion) {
        mApiName = apiName;
        mApiVersion = apiVersion;
    }

    public void setSessionRequire(boolean sessionRequire) {
        mSessionRequire = sessionRequire;
    }

    public void putPostData(String key, String value) {
        mPostData.put(key, value);
    }

    public void putPostData(String key, int value) {
        mPostData.put(key, value);
    }

    public String getApiName() {
        return mApiName;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public boolean isSessionRequire() {
        return mSessionRequire;
    }

    public Map<String, Object> getPostData() {
        return mPostData;
    }
}
