/*
 * Abstract base presenter for a React Native device panel. The constructor reads the share flag
 * from the launching activity's intent, creates an RNPanelEventManager, registers on the SDK event
 * bus and registers a receiver for Bluetooth adapter state changes. General events, alarm timer
 * events, Bluetooth on/off changes and the activity's pause and resume calls are each forwarded to
 * that manager, and setReactContext hands it the React context. Subclasses supply device commands,
 * data point reads, device info, titles, menus and navigation. onDestroy reverses both
 * registrations and then shuts the manager down.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuya.smart.panel.base.event.IGeneralEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.AlarmTimerEvent;
import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;

import java.util.List;
import java.util.Map;

public abstract class RNPanelPresenter extends BasePresenter implements AlarmTimerEvent, IGeneralEvent {

    /**
     * Intent extra key read in initShareData; when the extra is missing, the panel is treated as
     * not shared.
     */
    public static final String EXTRA_SHARE = "share";

    protected final Activity mContext;
    protected RNPanelEventManager mManager;
    private BroadcastReceiver mStatusReceive;

    public static final String TAG = "RNPanelPresenter";

    static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    final int TYPE_MENU_GROUP = 3;
    static final int TYPE_MENU_SHARE = 4;
    static final int TYPE_MENU_GROUP_SHARE = 5;

    private boolean mShare;

    public RNPanelPresenter(Activity context) {
        // The receiver is built before mManager is assigned but only registered after it, so
        // onReceive never sees a null manager.
        mStatusReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // Defaults to 0 when the extra is absent, which matches neither case
                        // below. Intermediate states such as turning on or turning off are ignored
                        // as well, so the manager only hears about completed transitions.
                        int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        L.d(TAG, "bluetooth state change:" + bleState);
                        switch (bleState) {
                            case BluetoothAdapter.STATE_ON:
                                mManager.notifyBluetoothChanged(true);
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                mManager.notifyBluetoothChanged(false);
                                break;
                        }
                        break;
                }
            }
        };
        mContext = context;
        // Must come after the assignment of mContext, since it reads the activity's intent.
        initShareData();

        // 初始化event事件中心
        mManager = new RNPanelEventManager();
        TuyaSdk.getEventBus().register(this);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (mContext != null && mStatusReceive != null) {
            context.registerReceiver(mStatusReceive, filter);
        }
    }

    private void initShareData() {
        mShare = mContext.getIntent().getBooleanExtra(EXTRA_SHARE, false);
    }

    public abstract void gotoMoreActivity();

    public abstract void gotoAlarmActivity(String dpId);

    public abstract void gotoDpAlarmActivity(String dpId, String name, int startDate, int duration);

    public abstract void send(String key, IResultCallback callback);

    // 内网调用
    public abstract void sendByIntranet(String dpId, IResultCallback callback);

    // 外网调用
    public abstract void sendByInternet(String dpId, IResultCallback callback);

    public abstract void getDp(String dpId, IResultCallback callback);

    /**
     * The default body never calls the callback, so a caller waiting on it gets no reply unless a
     * subclass overrides this.
     */
    public void getDpsInfo(List<Integer> dps, IResultCallback callback) {
        //实现有app决定
    }

    public abstract Object getDevInfo();

    public abstract WritableMap getDevInfo(DeviceBean devInfoBean);

    public abstract int getMenuType();

    public abstract String getTitle();

    public abstract void getDeviceProperty(IPropertyCallback<Map> callback);

    public boolean isShare() {
        return mShare;
    }

    public abstract void saveDeviceProperty(String key, String value, IResultCallback callback);

    public void setReactContext(ReactContext reactContext) {
        mManager.setReactContext(reactContext);
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // Clearing the receiver after unregistering makes a repeated onDestroy skip this block,
        // since Android throws if a receiver that is no longer registered is unregistered again.
        if (mContext != null && mStatusReceive != null) {
            mContext.unregisterReceiver(mStatusReceive);
            mStatusReceive = null;
        }
        mManager.onDestroy();
    }

    @Override
    public void onEvent(GeneralEventModel eventModel) {
        mManager.generalEvent(eventModel);
    }

    @Override
    public void onEvent(AlarmTimerEventModel eventModel) {
        mManager.alarmTimerUpdate();
    }

    public void onPause() {
        mManager.sendEnterBackgroundEvent();
    }

    public void onResume() {
        mManager.sendEnterForegroundEvent();
    }
}
