package com.tuya.smart.panel.base.presenter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.reactnativesweeper.util.RNComponentUtil;
import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;

/**
 * Sends a panel's native events to its scripts: Bluetooth on/off, timer changes, general events,
 * and the panel going to the background or foreground. Events before the panel's context is set
 * or after onDestroy are dropped.
 */
public class RNPanelEventManager {
    private ReactContext mReactContext;

    public void setReactContext(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public void notifyBluetoothChanged(boolean isOpen) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("state", isOpen);
        send("bluetoothChange", map);
    }

    public void alarmTimerUpdate() {
        send("alarmTimerUpdate", Arguments.createMap());
    }

    public void generalEvent(GeneralEventModel event) {
        if (event == null) {
            return;
        }
        send(event.getEventName(), RNComponentUtil.parseToWritableMap(event.getData()));
    }

    public void sendEnterBackgroundEvent() {
        send("enterBackground", Arguments.createMap());
    }

    public void sendEnterForegroundEvent() {
        send("enterForeground", Arguments.createMap());
    }

    public void onDestroy() {
        mReactContext = null;
    }

    private void send(String eventName, WritableMap params) {
        TYRCTCommonUtil.sendEvent(mReactContext, eventName, params);
    }
}
