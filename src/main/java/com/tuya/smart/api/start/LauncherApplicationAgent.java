package com.tuya.smart.api.start;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Keeps the application the app-shell framework was started with (SmartInitializer.init).
 */
public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private Application mApplication;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
        mApplication = application;
    }

    /**
     * The application given to onCreate; before that, the one the panel SDK was set up with.
     */
    public Application getApplication() {
        return mApplication != null ? mApplication : TuyaSdk.getApplication();
    }
}
