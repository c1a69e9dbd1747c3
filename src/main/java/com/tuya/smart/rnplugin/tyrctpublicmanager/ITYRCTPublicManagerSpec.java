/*
 * Declares the native calls panel scripts can make on the public module. Every method returns
 * void, so any answer, such as the network type, the charging state, the battery, the Wi-Fi name
 * or the 24-hour format, goes back through a Callback argument. Script objects arrive as
 * ReadableMap or ReadableArray.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * What the public native module offers panel scripts: dialogs, loading, navigation, phone facts
 * (network, battery, Wi-Fi, time format), the status bar, sharing, and events from the panel.
 */
public interface ITYRCTPublicManagerSpec {
    void bottomListDialog(ReadableArray args, String content, Callback confirmCallback);

    void getNetworkType(Callback callback);

    void simpleTipDialog(String content, Callback confirmCallback);

    /**
     * Confirm and cancel are separate callbacks; the other dialogs with a cancel callback take the
     * same pair.
     */
    void simpleConfirmDialog(String title, String content, Callback confirmCallback, Callback cancelCallback);

    void showPromptDialog(String title, String placeHolder, String value, Callback confirmCallBack,
                          Callback cancelCallBack);

    void showEditDialog(String title, String info, Callback confirmCallback, Callback cancelCallback);

    void showLoading(ReadableMap parm);

    void hideLoading();

    void jumpTo(String url);

    void back();

    /**
     * Receivers are addressed by a name string, the same string that unregisterReceiver takes.
     */
    void registerReceiver(String receiverName);

    void unregisterReceiver(String receiverName);

    void screenAlwaysOn(boolean isKeepAlive);

    void deviceIsCharging(Callback callback);

    void battery(Callback callback);

    void getMobileInfo(Callback callback);

    void setSystemBarColor(String bgColor);

    void getWiFiSsid(Callback callback);

    void shareMsg(ReadableMap options);

    void is24Hour(Callback callback);

    void addMember(ReadableMap parameter);

    void linkMember(ReadableMap parameter);

    void networkStateChange(ReadableMap parameter);

    void enterForegroundEvent(ReadableMap parameter);

    void enterBackgroundEvent(ReadableMap parameter);

    void audioRecorderChange(ReadableMap parameter);

    void scanResult(ReadableMap parameter);
}
