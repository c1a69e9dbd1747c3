// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * One home of the logged-in user.
 */
public interface ITuyaHome {
    void getHomeDetail(ITuyaHomeResultCallback callback);
}
