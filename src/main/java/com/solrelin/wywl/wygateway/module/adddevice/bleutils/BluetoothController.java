/*
 * Drives one Bluetooth LE link at a time to a gateway being set up and turns every result into a
 * message on the handler given to setServiceHandler. A scan runs until stopScanBLE; after
 * SCAN_PERIOD it is only reported as over. connect closes any earlier link and opens a new one. On
 * service discovery, notifications of the serial characteristic are turned on before MSG_CONNECTED
 * goes out. write and read then use the shared gatt. Gatt callbacks arrive off the main thread,
 * and send hands them to the service handler's thread.
 */
package com.solrelin.wywl.wygateway.module.adddevice.bleutils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * Bluetooth LE link to a gateway being set up: scanning, connecting, and writing to / reading
 * from its serial characteristic. What happens is reported to the service handler (BLEService)
 * as messages: 1 scan period over, 2 device found (obj BluetoothDevice), 3 connected (obj Bundle
 * with "address" and "name"), 4 data received (obj hex String), 5 disconnected, 6 write done,
 * 7 read done (obj hex String).
 */
@SuppressLint("MissingPermission")
public class BluetoothController {

    public static final int MSG_SCAN_STOP = 1;
    public static final int MSG_DEVICE_FOUND = 2;
    public static final int MSG_CONNECTED = 3;
    public static final int MSG_RECEIVED = 4;
    public static final int MSG_DISCONNECTED = 5;
    public static final int MSG_WRITTEN = 6;
    public static final int MSG_READ = 7;

    /** Serial service and its characteristic (write, notify) of the gateway. */
    public static final UUID SERIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /** Generic Access service and its Device Name characteristic: the gateway's device number. */
    public static final UUID GENERIC_ACCESS_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_NAME_CHARACTERISTIC = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    /**
     * The Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it
     * makes the gateway push data.
     */
    private static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** How long one scan runs. */
    public static final long SCAN_PERIOD = 10 * 1000L;

    private static BluetoothController instance;

    /**
     * Runs the scan timeout on the main thread, whichever thread started the scan.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null, and send then drops the message.
     */
    private Handler serviceHandler;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private boolean scanning;
    /**
     * Holds either a LeScanCallback (before Lollipop) or a ScanCallback, so stopScanBLE can stop
     * the same callback that was started.
     */
    private Object scanCallback;

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Only reports the end; the scan itself keeps running until stopScanBLE. Nothing is
            // sent when the scan has already stopped or never started.
            if (scanning) {
                send(MSG_SCAN_STOP, null);
            }
        }
    };

    private BluetoothController() {
    }

    public static synchronized BluetoothController getInstance() {
        if (instance == null) {
            instance = new BluetoothController();
        }
        return instance;
    }

    public void setServiceHandler(Handler serviceHandler) {
        this.serviceHandler = serviceHandler;
    }

    /** Finds the adapter; false when the phone has no Bluetooth. */
    public boolean initBLE() {
        // Reassigned on every call, so each scan and each connect picks up the current default
        // adapter.
        adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }

    /** Whether Bluetooth is on. */
    public boolean enable() {
        // Only reports the state; it does not switch Bluetooth on.
        return isBleOpen();
    }

    public boolean isBleOpen() {
        // Falls back to the default adapter when initBLE has not run yet.
        BluetoothAdapter current = adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
        return current != null && current.isEnabled();
    }

    /** Scans for SCAN_PERIOD; each device seen is reported (MSG_DEVICE_FOUND). */
    public void startScanBLE() {
        // With Bluetooth off or absent it returns without sending any message.
        if (!initBLE() || !adapter.isEnabled()) {
            return;
        }
        // Stops a running scan first, so its callback is not left registered when scanCallback is
        // overwritten.
        stopScanBLE();
        // Set before starting, because startLeScanner clears it again when no scanner is
        // available; the timeout posted below then sends nothing.
        scanning = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startLeScanner();
        } else {
            BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    send(MSG_DEVICE_FOUND, device);
                }
            };
            scanCallback = callback;
            adapter.startLeScan(callback);
        }
        // Removing the pending timeout first restarts the full period for a repeated scan.
        mainHandler.removeCallbacks(scanTimeout);
        mainHandler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startLeScanner() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // The scanner is null while Bluetooth is off.
        if (scanner == null) {
            scanning = false;
            return;
        }
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Every advertisement is reported, so the same device can arrive many times.
                send(MSG_DEVICE_FOUND, result.getDevice());
            }
        };
        scanCallback = callback;
        scanner.startScan(callback);
    }

    public void stopScanBLE() {
        mainHandler.removeCallbacks(scanTimeout);
        // Without a running scan it only clears the flag and the pending timeout.
        if (!scanning || adapter == null || scanCallback == null) {
            scanning = false;
            return;
        }
        scanning = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stopLeScanner();
        } else {
            adapter.stopLeScan((BluetoothAdapter.LeScanCallback) scanCallback);
        }
        scanCallback = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopLeScanner() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null && scanCallback instanceof ScanCallback) {
            scanner.stopScan((ScanCallback) scanCallback);
        }
    }

    /** Connects to the device; MSG_CONNECTED follows once its serial service is ready. */
    public void connect(BleEntityDevice device) {
        // Returns without a message when there is no address or no adapter.
        if (device == null || device.getAddress() == null || !initBLE()) {
            return;
        }
        // Only one link is kept: the previous gatt is closed before the new one replaces it.
        disconnect();
        Context context = TelinkMeshApplication.getInstance();
        BluetoothDevice remote = adapter.getRemoteDevice(device.getAddress());
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // come into range.
        gatt = remote.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            // close releases the client after the disconnect, so no further callbacks arrive for
            // it.
            gatt.close();
            gatt = null;
        }
    }

    /** Writes to the serial characteristic; false when not connected. */
    public boolean write(byte[] data) {
        BluetoothGattCharacteristic characteristic = characteristic(SERIAL_SERVICE, SERIAL_CHARACTERISTIC);
        if (characteristic == null || data == null) {
            return false;
        }
        characteristic.setValue(data);
        // True only means the write was queued, and MSG_WRITTEN follows on success. Android
        // accepts one pending GATT operation at a time, so 20-byte packets go out one per
        // MSG_WRITTEN.
        return gatt.writeCharacteristic(characteristic);
    }

    /** Reads the gateway's device name (reported with MSG_READ as hex). */
    public boolean read() {
        BluetoothGattCharacteristic characteristic = characteristic(GENERIC_ACCESS_SERVICE, DEVICE_NAME_CHARACTERISTIC);
        return characteristic != null && gatt.readCharacteristic(characteristic);
    }

    private BluetoothGattCharacteristic characteristic(UUID serviceId, UUID characteristicId) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceId);
        return service == null ? null : service.getCharacteristic(characteristicId);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Status is not checked here. Any change to connected starts discovery, and
            // MSG_CONNECTED waits for it.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                send(MSG_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Failed discovery sends nothing, so the caller sees neither connected nor
            // disconnected.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            BluetoothGattService service = g.getService(SERIAL_SERVICE);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(SERIAL_CHARACTERISTIC);
            // Without the serial characteristic, MSG_CONNECTED is still sent, and write then
            // returns false.
            if (characteristic != null) {
                g.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // This descriptor write is still pending when MSG_CONNECTED goes out, so a
                    // write made at once may be refused.
                    g.writeDescriptor(descriptor);
                }
            }
            BluetoothDevice device = g.getDevice();
            Bundle bundle = new Bundle();
            bundle.putString("address", device.getAddress());
            bundle.putString("name", device.getName());
            send(MSG_CONNECTED, bundle);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Each notification is passed on as lower-case hex: bytes AA AA 06 00 arrive as
            // "aaaa0600".
            send(MSG_RECEIVED, toHex(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write sends no message.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                send(MSG_WRITTEN, null);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                send(MSG_READ, toHex(characteristic.getValue()));
            }
        }
    };

    private void send(int what, Object obj) {
        Handler target = serviceHandler;
        if (target != null) {
            // obtainMessage takes a Message from the pool, and sending queues it on the handler's
            // looper thread.
            Message message = target.obtainMessage(what, obj);
            target.sendMessage(message);
        }
    }

    private static String toHex(byte[] data) {
        // A null value becomes an empty string rather than an exception.
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
