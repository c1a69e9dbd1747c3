/*
 * Holds one activity's battery state and CPU wake lock on behalf of the module. The constructor
 * subscribes to the SDK event bus, and onEvent swaps in each new battery model. The battery
 * receiver is registered on the activity by name. onDestroy unregisters that receiver, releases
 * the wake lock and leaves the event bus, undoing everything the instance set up.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.rnplugin.tyrctpublicmanager.receiver.BatteryReceiver;
import com.tuyasmart.stencil.event.BatteryChangedEvent;
import com.tuyasmart.stencil.event.type.BatteryEventModel;

public class TYRCTPublicPresenter extends BasePresenter implements BatteryChangedEvent {

    /**
     * The only receiver name that registerReceiver and unregisterReceiver act on; any other name
     * is ignored.
     */
    public static final String RECEIVER_BATTERY = "receiver_battery";

    private BatteryReceiver mBatteryReceiver;
    protected final Context mContext;
    protected final Activity mActivity;
    private BatteryEventModel mBatteryInfo;

    private PowerManager.WakeLock mWakeLock;

    public TYRCTPublicPresenter(Activity activity) {
        mContext = activity;
        mActivity = activity;
        mBatteryInfo = new BatteryEventModel();
        TuyaSmartSdk.getEventBus().register(this);
    }

    /**
     * Acquires only while no lock is held, so repeated "on" calls never stack. The partial wake
     * lock keeps the CPU running but not the screen.
     */
    private synchronized void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TYRCT:PostLocationService");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }

    private synchronized void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void cpuAlwaysOn(boolean isAlwaysOn){
        if (isAlwaysOn) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    public void registerReceiver(String name) {
        // The null check prevents registering a second receiver when this is called again, for
        // example by each battery query.
        if (TextUtils.equals(name, RECEIVER_BATTERY) && mBatteryReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mBatteryReceiver = new BatteryReceiver();
            mActivity.registerReceiver(mBatteryReceiver, filter);
        }
    }

    public synchronized void unregisterReceiver(String name) {
        if (TextUtils.equals(name, RECEIVER_BATTERY)) {
            if (mBatteryReceiver != null) {
                mActivity.unregisterReceiver(mBatteryReceiver);
                mBatteryReceiver = null;
            }
        }
    }

    public BatteryEventModel getInfo() {
        return mBatteryInfo;
    }

    @Override
    public void onEvent(BatteryEventModel event) {
        // Replaces the whole model, which getInfo then returns.
        mBatteryInfo = event;
    }
}
