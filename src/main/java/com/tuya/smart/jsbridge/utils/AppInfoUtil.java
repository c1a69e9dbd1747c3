/*
 * Collects app, device and user facts into maps for the web side and exposes build switches. In
 * open builds isOpen is true, and GlobalConfig is not read for flavor or debug.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.BuildConfig;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuyasmart.stencil.app.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class AppInfoUtil {

    /**
     * Keys whose source is missing are left out: "ele" needs a non-null context and API 21 or
     * higher, "service" and "phoneCode" need a logged-in user, and "countryCode" needs a telephony
     * service.
     */
    @NonNull
    public static JSONObject genAppInfo(HybridContext context) {
        JSONObject result = new JSONObject();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        result.put("appVersion", TuyaSmartNetWork.mAppVersion);
        result.put("os", "Android");
        result.put("osSystem", Build.VERSION.RELEASE);
        result.put("platform", Build.MODEL);
        result.put("lang", TuyaUtil.getLang(TuyaSmartNetWork.mAppContext));

        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                // Battery capacity percentage is stored as a string, so 57 becomes "57".
                result.put("ele", "" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
            }
        }
        result.put("ttid", TuyaSmartNetWork.getTtid());
        if (user != null) {
            result.put("service", user.getRegFrom());
        }
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getSimOperator gives the SIM's MCC and MNC digits, or an empty string when no
                // SIM is ready; that value is stored under "countryCode" unchanged.
                result.put("countryCode", telephonyManager.getSimOperator());
            }
        }
        if(user != null) {
            result.put("phoneCode", user.getPhoneCode());
        }
        result.put("clientId", TuyaSmartNetWork.mAppId);
        return result;
    }

    /**
     * Uses a smaller set with its own key names: "appVer" and "sysVer" here where genAppInfo uses
     * "appVersion" and "osSystem", and "platform" here is "Android" rather than the device model.
     */
    public static Map<String, String> getExtraInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("clientId", TuyaSmartNetWork.mAppId);
        map.put("ttid", TuyaSmartNetWork.getTtid());
        map.put("appVer", TuyaSmartNetWork.mAppVersion);
        map.put("platform", "Android");
        map.put("sysVer", Build.VERSION.RELEASE);
        return map;
    }

    public static String getFlavor() {
        return isOpen() ? "" : GlobalConfig.getFlavor();
    }

    public static boolean isDebug() {
        return isOpen() ? false : GlobalConfig.DEBUG;
    }

    public static boolean isOpen() {
        return BuildConfig.isOpen;
    }

}
