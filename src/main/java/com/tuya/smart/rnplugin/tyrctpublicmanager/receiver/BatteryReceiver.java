/*
 * Turns each battery-changed broadcast into a BatteryEventModel; broadcasts with any other action
 * are ignored.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.BatteryEventModel;

/**
 * Hears the phone's battery broadcasts and announces the charge level (percent) and whether it is
 * charging on the SDK event bus.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        BatteryEventModel event = new BatteryEventModel();
        // Example: level 45 on a scale of 50 gives 45 * 100 / 50 = 90. An absent level (default
        // -1) or a scale of 0 or less gives 0, which also keeps the division safe.
        event.setPercent(level < 0 || scale <= 0 ? 0 : level * 100 / scale);
        // A full battery counts as charging too.
        event.setCharge(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        TuyaSmartSdk.getEventBus().post(event);
    }
}
