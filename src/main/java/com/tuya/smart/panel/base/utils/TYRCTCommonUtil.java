package com.tuya.smart.panel.base.utils;

import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.reactnativesweeper.util.RNComponentUtil;

import java.util.ArrayList;

/**
 * Helpers for talking to a panel's scripts.
 */
public class TYRCTCommonUtil {

    /**
     * Sends a named event with its data to the panel's scripts; dropped when the panel's runtime
     * is gone.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    public static WritableArray parseToWritableArray(JSONArray array) {
        return array == null ? Arguments.createArray() : RNComponentUtil.parseToWritableArray(array);
    }

    /**
     * The script array's entries as plain Java values.
     */
    public static ArrayList<Object> parseToList(ReadableArray array) {
        return array == null ? new ArrayList<Object>() : array.toArrayList();
    }

    /**
     * A success answer for a script callback: {"result": text}.
     */
    public static WritableMap toResult(String text) {
        WritableMap result = Arguments.createMap();
        result.putString("result", text);
        return result;
    }
}
