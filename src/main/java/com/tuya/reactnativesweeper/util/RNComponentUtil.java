/*
 * Converts fastjson objects and arrays, or any object that serialises to a JSON object, into React
 * Native bridge maps and arrays, and emits device events to JavaScript. The array and map
 * converters call each other for nested values, and the Object and String overloads both end in
 * the JSONObject overload.
 */
package com.tuya.reactnativesweeper.util;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.math.BigDecimal;
import java.util.Map;

public class RNComponentUtil {
    public static String getDeviceId(Activity activity) {
        // Reads the devId string extra of the launching intent; a null activity yields an empty
        // string, while a missing extra yields null.
        return activity != null ? activity.getIntent().getStringExtra("devId") : "";
    }
    public static WritableArray parseToWritableArray(JSONArray arr) {
        WritableArray warr = Arguments.createArray();
        // Each element is matched by Java type. Integer, String, Boolean and nested containers
        // keep their kind, while Double, Float and BigDecimal become doubles. Anything else,
        // including Long or a null element, is pushed as null.
        for (Object obj : arr.toArray()) {
            if (obj instanceof JSONObject)
                warr.pushMap(parseToWritableMap((JSONObject) obj));
            else if (obj instanceof Integer)
                warr.pushInt((Integer) obj);
            else if (obj instanceof String)
                warr.pushString((String) obj);
            else if (obj instanceof Boolean)
                warr.pushBoolean((Boolean) obj);
            else if (obj instanceof Double || obj instanceof Float)
                warr.pushDouble(((Number) obj).doubleValue());
            else if (obj instanceof JSONArray)
                warr.pushArray(parseToWritableArray((JSONArray) obj));
            else if (obj instanceof BigDecimal)
                warr.pushDouble(((BigDecimal) obj).doubleValue());
            else
                warr.pushNull();
        }
        return warr;
    }

    public static WritableMap parseToWritableMap(JSONObject map) {
        WritableMap wmap = Arguments.createMap();
        // Applies the same type rules as parseToWritableArray and keeps each entry's key.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            if (obj instanceof JSONObject)
                wmap.putMap(key, parseToWritableMap((JSONObject) obj));
            else if (obj instanceof Integer)
                wmap.putInt(key, (Integer) obj);
            else if (obj instanceof String)
                wmap.putString(key, (String) obj);
            else if (obj instanceof Boolean)
                wmap.putBoolean(key, (Boolean) obj);
            else if (obj instanceof Double || obj instanceof Float)
                wmap.putDouble(key, ((Number) obj).doubleValue());
            else if (obj instanceof JSONArray)
                wmap.putArray(key, parseToWritableArray((JSONArray) obj));
            else if (obj instanceof BigDecimal)
                wmap.putDouble(key, ((BigDecimal) obj).doubleValue());
            else
                wmap.putNull(key);
        }
        return wmap;
    }

    public static WritableMap parseToWritableMap(Object obj) {
        if (obj == null) {
            return Arguments.createMap();
        }
        // Round-trips through a JSON string so that a bean or map becomes a JSONObject; null gives
        // an empty map rather than null.
        return parseToWritableMap(JSON.toJSONString(obj));
    }

    public static WritableMap parseToWritableMap(String str) {
        // Null or empty text gives an empty map without parsing.
        if (TextUtils.isEmpty(str)) {
            return Arguments.createMap();
        }
        JSONObject jsonObject = JSON.parseObject(str);
        return parseToWritableMap(jsonObject);
    }

    public static void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // params may be null; the event goes out through the RCTDeviceEventEmitter JS module of
        // the given context.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
