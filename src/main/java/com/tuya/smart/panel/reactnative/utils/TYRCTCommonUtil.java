package com.tuya.smart.panel.reactnative.utils;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

/**
 * Sends events to a panel's scripts, as the panel base helper does.
 */
public class TYRCTCommonUtil {

    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        com.tuya.smart.panel.base.utils.TYRCTCommonUtil.sendEvent(reactContext, eventName, params);
    }
}
