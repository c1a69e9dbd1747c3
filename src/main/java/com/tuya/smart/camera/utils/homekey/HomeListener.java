/*
 * Detects Home and recent-apps presses by listening for the system ACTION_CLOSE_SYSTEM_DIALOGS
 * broadcast and reading its "reason" extra. startListen registers the receiver on the stored
 * context and stopListen unregisters it, so the two calls must be paired. The callback set with
 * setInterface is read on every broadcast, so it may be set before or after startListen.
 */
package com.tuya.smart.camera.utils.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tuya.smart.android.common.utils.L;

public class HomeListener {

    public static final String TAG = "HomeListener";

    public Context mContext;
    public IntentFilter mHomeBtnIntentFilter = null;
    public HomeBtnReceiver mHomeBtnReceiver = null;

    public KeyFun mKeyFun;

    public HomeListener(Context context) {
        this.mContext = context;
        mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBtnReceiver = new HomeBtnReceiver();
    }

    public void startListen() {
        if (mContext != null) {
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
        } else {
            L.d(TAG, "mContext is null and startListen fail");
        }
    }

    /**
     * Android throws IllegalArgumentException if the receiver was never registered, so call this
     * only after startListen.
     */
    public void stopListen() {
        if (mContext != null) {
            mContext.unregisterReceiver(mHomeBtnReceiver);
        } else {
            L.d(TAG, "mContext is null and stopListen fail");
        }
    }

    class HomeBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra("reason");
                // Broadcasts with no reason, or ones arriving before setInterface, are ignored; of
                // the reasons, "recentapps" goes to recent() and "assist" goes to longHome(), and
                // any other reason does nothing.
                if (reason != null && mKeyFun != null) {
                    if (SYSTEM_HOME_KEY.equals(reason)) {         //监听home按钮
                        mKeyFun.home();
                    } else if (SYSTEM_HOME_KEY_LONG.equals(reason)) {       //监听虚拟键盘长按home按钮
                        mKeyFun.recent();
                    } else if (SYSTEM_RECENT_APPS.equals(reason)) {
                        mKeyFun.longHome();
                    }
                }
            }
        }
    }

    /**
     * 短按Home键
     */
    private static final String SYSTEM_HOME_KEY = "homekey";
    /**
     * 虚拟键盘 长按Home键
     */
    private static final String SYSTEM_HOME_KEY_LONG = "recentapps";
    /**
     * 物理长按Home键
     */
    private static final String SYSTEM_RECENT_APPS = "assist";

    /**
     * Callback for the three presses, invoked from HomeBtnReceiver.onReceive.
     */
    public interface KeyFun {
        void home();

        void recent();

        void longHome();
    }

    public void setInterface(KeyFun keyFun) {
        this.mKeyFun = keyFun;
    }
}
