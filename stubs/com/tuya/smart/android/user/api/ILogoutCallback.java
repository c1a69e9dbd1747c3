// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
