// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

/**
 * A cloud API call made by the app modules.
 */
public class ApiParams extends TuyaApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
