// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
