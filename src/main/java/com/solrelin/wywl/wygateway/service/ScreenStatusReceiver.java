/*
 * Listens for screen-on and screen-off broadcasts. Screen on posts a NewHome event on the default
 * EventBus, and screen off is only logged.
 */
package com.solrelin.wywl.wygateway.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrelin.wywl.wygateway.bean.NewHome;

import org.greenrobot.eventbus.EventBus;

public class ScreenStatusReceiver extends BroadcastReceiver {
    /**
     * These strings equal the platform's screen-on and screen-off actions, which reach only
     * receivers registered at runtime.
     */
    String screenOnAction = "android.intent.action.SCREEN_ON";
    String screenOffAction = "android.intent.action.SCREEN_OFF";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (screenOnAction.equals(intent.getAction())) {
            Log.w("screen----", "屏幕亮了");
            // A fresh NewHome is posted on every screen-on, with no data set on it.
            EventBus.getDefault().post(new NewHome());
        } else if (screenOffAction.equals(intent.getAction())) {
            Log.w("screen----", "屏幕暗了");
        }
    }
}
