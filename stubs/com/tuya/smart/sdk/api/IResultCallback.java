// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
