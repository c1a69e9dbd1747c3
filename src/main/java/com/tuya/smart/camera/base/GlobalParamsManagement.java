package com.tuya.smart.camera.base;

import android.app.Application;

/**
 * Process-wide settings of the camera panels: the application, the home the open panel belongs
 * to and the panel theme.
 */
public class GlobalParamsManagement {
    private static final GlobalParamsManagement INSTANCE = new GlobalParamsManagement();

    private Application mApplication;
    private long mCurrentHomeId;
    private int mTheme;

    public static GlobalParamsManagement getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public long getCurrentHomeId() {
        return mCurrentHomeId;
    }

    public void setCurrentHomeId(long homeId) {
        mCurrentHomeId = homeId;
    }

    public int getTheme() {
        return mTheme;
    }

    public void setTheme(int theme) {
        mTheme = theme;
    }
}
