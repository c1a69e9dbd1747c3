/*
 * Static helpers that read launch parameters from an activity's intent extras, each returning a
 * fixed default when the activity is null or the extra is missing.
 */
package com.tuya.smart.panel.base.utils;

import android.app.Activity;
import android.support.annotation.Nullable;

// 提供解析getIntent()的获取数据通用方法
// 工程及模块通用
public class PanelActivityParameterUtil {

    private static final String EXTRA_IS_UNIVERSAL_PANEL = "isUniversalPanel";
    private static final String EXTRA_HOME_ID = "home_id";
    private static final String EXTRA_LOCATION_LAT = "lat";
    private static final String EXTRA_LOCATION_LON = "lon";

    /**
     * Returns an empty string for a null activity, whereas getPanelDeviceID reads the same devId
     * extra but returns null. When the activity is present but has no extra, both return null.
     */
    public static String getDeviceId(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("devId") : "";
    }

    public static boolean isDebug(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }

    @Nullable
    public static String getBLEUUID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }

    /**
     * Same share key that RNPanelPresenter reads into its share flag.
     */
    public static boolean isShareData(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    /**
     * Same isVDevice key that TYRCTSmartPanelPresenter uses to pick the virtual-device store.
     */
    public static boolean isVDevice(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    @Nullable
    public static String getUIPath(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    @Nullable
    public static String getUIVersion(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiVERSION") : null;
    }

    @Nullable
    public static String getPanelDeviceID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }

    @Nullable
    public static String getUIID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiid") : null;
    }

    public static boolean isSplit(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("is_split", false) : false;
    }

    /**
     * -1 means no group, the same sentinel TYRCTSmartPanelPresenter checks before applying group
     * data.
     */
    public static long getGroupId(Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1) : -1;
    }

    public static boolean isUniversalPanel(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra(EXTRA_IS_UNIVERSAL_PANEL, false) : false;
    }

    /**
     * Defaults to 0 when absent, so callers cannot tell a missing home id from an id of 0.
     */
    public static long getHomeId(Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra(EXTRA_HOME_ID, 0) : 0;
    }

    /**
     * Latitude and longitude both default to 0, so a missing location reads as 0,0.
     */
    public static double getLat(Activity activity) {
        return activity != null ? activity.getIntent().getDoubleExtra(EXTRA_LOCATION_LAT, 0) : 0;
    }

    public static double getLon(Activity activity) {
        return activity != null ? activity.getIntent().getDoubleExtra(EXTRA_LOCATION_LON, 0) : 0;
    }

    public static boolean isNeedCamera(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("needCamera", false) : false;
    }
}
