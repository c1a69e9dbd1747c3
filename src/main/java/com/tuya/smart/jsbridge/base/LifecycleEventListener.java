package com.tuya.smart.jsbridge.base;

/**
 * Hears the web container's hosting page resume, pause, stop and go away.
 */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
