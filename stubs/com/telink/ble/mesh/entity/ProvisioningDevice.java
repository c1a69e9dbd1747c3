// Stand-in for the unserved Telink BLE mesh SDK: an unprovisioned device to provision. Besides
// the SDK's own state the app keeps its scan-list fields here (pid, cid, state, electric, rssi,
// check).
package com.telink.ble.mesh.entity;

import android.bluetooth.BluetoothDevice;

public class ProvisioningDevice {

    private final BluetoothDevice bluetoothDevice;
    private final byte[] deviceUUID;
    private int unicastAddress;
    private byte[] authValue;
    private boolean autoUseNoOOB = false;
    private byte[] deviceKey;
    private ProvisioningCapability deviceCapability;

    /** Product id from the advertisement, as hex text. */
    public String pid;
    /** Company id from the advertisement, as hex text. */
    public String cid;
    /** The app's progress marker for this device. */
    public int state;
    public int electric;
    public int rssi;
    /** Whether the device is ticked in the app's list. */
    public boolean check;

    public ProvisioningDevice(BluetoothDevice bluetoothDevice, byte[] deviceUUID) {
        this.bluetoothDevice = bluetoothDevice;
        this.deviceUUID = deviceUUID;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    /** Static OOB value used for authentication; null means no OOB. */
    public byte[] getAuthValue() {
        return authValue;
    }

    public void setAuthValue(byte[] authValue) {
        this.authValue = authValue;
    }

    /** Whether to fall back to no-OOB authentication when the static OOB is missing. */
    public boolean isAutoUseNoOOB() {
        return autoUseNoOOB;
    }

    public void setAutoUseNoOOB(boolean autoUseNoOOB) {
        this.autoUseNoOOB = autoUseNoOOB;
    }

    /** The device key agreed during provisioning; null before it succeeds. */
    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    /** The capabilities reported during provisioning; null before they arrive. */
    public ProvisioningCapability getDeviceCapability() {
        return deviceCapability;
    }

    public void setDeviceCapability(ProvisioningCapability deviceCapability) {
        this.deviceCapability = deviceCapability;
    }
}
