package com.tuya.smart.panel.reactnative.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Tells whether the SDK's in-memory data (the logged-in user and the homes) is still there, e.g.
 * after the process was restarted under an open panel.
 */
public class ConstructLocalInfoHelper {
    private static final ConstructLocalInfoHelper INSTANCE = new ConstructLocalInfoHelper();

    public static ConstructLocalInfoHelper getInstance() {
        return INSTANCE;
    }

    public boolean isMemoryValidated() {
        return TuyaHomeSdk.getUserInstance().getUser() != null;
    }
}
