/*
 * Static entry point for the panel layer: init stores the Application, runs FrescoManager setup
 * and the SDK init, then registers lifecycle callbacks that maintain two activity lists. Both
 * lists gain an activity when it starts and lose it when it stops, so the last entry is the most
 * recently started activity still visible. getCurrentActivity, getGroupId and getDevId read that
 * last entry; getActivitySize counts only BasePanelReactActivity instances.
 */
package com.tuya.smart.android.panel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tuya.sdk.panel.base.presenter.TuyaPanel;
import com.tuya.smart.android.network.IApiUrlProvider;
import com.tuya.smart.android.panel.api.ITuyaPanel;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.utils.FrescoManager;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板 SDK 入口类
 */

public class TuyaPanelSDK {

    /**
     * Set only by init; recordActivities dereferences it, so init must run before any
     * registration.
     */
    private static Application mApplication;

    @Nullable
    public static int getActivitySize() {
        // Counts started, not yet stopped BasePanelReactActivity instances only, not every
        // activity.
        return mRNActivities.size();
    }

    /**
     * Ordered by start time; the subset of mActivities that are BasePanelReactActivity instances.
     */
    private static List<Activity> mRNActivities = new ArrayList<>();
    private static List<Activity> mActivities = new ArrayList<>();

    @Nullable
    public static Activity getCurrentActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        // Example: A starts, then B starts, so the list is [A, B] and B is returned; after B stops
        // the list is [A] and A is returned.
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * 初始化面板入口
     */
    public static void init(Application application, String appKey, String appSecret) {
        // Delegates with a null provider, leaving URL selection to the SDK init.
        init(application, appKey, appSecret, null);
    }

    /**
     * 初始化面板入口
     */
    public static void init(Application application, String appKey, String appSecret, IApiUrlProvider apiUrlProvider) {
        String tabsVersion = RNAPIUtil.getAPPRNVersion();

        // Assigned before recordActivities, which registers callbacks on this Application.
        mApplication = application;

        FrescoManager.initFresco(application);

        TuyaSdk.init(application, appKey, appSecret, "android", tabsVersion, apiUrlProvider);

        recordActivities();
    }

    /**
     * activity生命周期监听
     */
    public static void recordActivities() {
        // Each call registers another callback object, so calling this twice would add every
        // activity twice.
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof BasePanelReactActivity) {
                    mRNActivities.add(activity);
                }
                // Appended after the RN check, so the list's order follows start order for both
                // lists.
                mActivities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof BasePanelReactActivity && !mRNActivities.isEmpty()) {
                    mRNActivities.remove(activity);
                }
                // List.remove(Object) drops only the first equal entry and does nothing if the
                // activity is absent.
                mActivities.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity outState, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * 获取组ID
     */
    public static long getGroupId() {
        // Passes null when no activity is currently started.
        return PanelActivityParameterUtil.getGroupId(getCurrentActivity());
    }

    /**
     * 获取设备ID
     */
    public static String getDevId() {
        return PanelActivityParameterUtil.getDeviceId(getCurrentActivity());
    }

    /**
     * 面板中的常用方法
     */
    public static ITuyaPanel getPanelInstance() {
        return TuyaPanel.getInstance();
    }

    public static Application getApplication() {
        return mApplication;
    }
}
