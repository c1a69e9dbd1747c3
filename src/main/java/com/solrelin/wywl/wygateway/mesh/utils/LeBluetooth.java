package com.solrelin.wywl.wygateway.mesh.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The phone's Bluetooth LE adapter: whether there is one and whether it is on, and switching it
 * on.
 */
public class LeBluetooth {

    private static LeBluetooth instance;

    private LeBluetooth() {
    }

    public static synchronized LeBluetooth getInstance() {
        if (instance == null) {
            instance = new LeBluetooth();
        }
        return instance;
    }

    private BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Whether the phone has Bluetooth LE. */
    public boolean isSupport(Context context) {
        return getAdapter() != null && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Switches Bluetooth on. Returns true when it is on (or switching on); otherwise, from an
     * activity, the system dialog that asks the user is opened and false returned.
     */
    public boolean enable(Context context) {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        try {
            if (adapter.enable()) {
                return true;
            }
        } catch (SecurityException ignored) {
            // no permission to switch it directly: ask the user
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
        return false;
    }
}
