// Stand-in for the unserved Telink BLE mesh SDK: one advertisement seen while scanning.
package com.telink.ble.mesh.entity;

import android.bluetooth.BluetoothDevice;

public class AdvertisingDevice {

    public final BluetoothDevice device;
    public final int rssi;
    /** The raw advertising data (AD structures). */
    public final byte[] scanRecord;

    public AdvertisingDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
