// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

public interface IGetTimerWithTaskCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(TimerTask timerTask);
}
