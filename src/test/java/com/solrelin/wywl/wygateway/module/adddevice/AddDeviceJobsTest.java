/*
 * Walks the Bluetooth-to-Wi-Fi gateway pairing screen through its navigation steps under
 * Robolectric, checking at each step which fragment the nav host shows. The test fakes each
 * outside event in order: the service start, Bluetooth being switched on, the scan results, the
 * GATT connection with its serial service, and then the Wi-Fi password. Bluetooth is switched off
 * before the test. Afterwards the flow's activity is destroyed and the shared BluetoothController
 * is disconnected.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BluetoothController;
import com.solrelin.wywl.wygateway.module.adddevice.service.BLEService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job C9: the BLE Wi-Fi gateway flow moving through its nav-graph steps by destination id. */
public class AddDeviceJobsTest extends AppTest {

    private static final String GATEWAY_MAC = "11:22:33:44:55:66";
    /**
     * Kept as a field so closeFlow can tear the activity down even when an assertion fails midway.
     */
    private ActivityController<AddDeviceContainerActivity> controller;

    @Before
    public void bluetoothOff() {
        // Starting with Bluetooth off is what sends the flow to the enable step after the guide.
        adapter().disable();
    }

    @After
    public void closeFlow() {
        if (controller != null) controller.pause().stop().destroy();
        BluetoothController.getInstance().disconnect();
    }

    static BluetoothAdapter adapter() {
        return ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * The nav host is itself a fragment in R.id.nav_fragment, and the shown destination is its
     * child under the same id; the looper is idled first so pending navigations land.
     */
    Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
        return host.getChildFragmentManager().findFragmentById(R.id.nav_fragment);
    }

    @Test
    public void guideThenBluetoothThenScanConnectWifiAndProgress() throws Exception {
        // datastep supplies the guide text checked below, and pair is "blewifi" for this flow.
        controller = Robolectric.buildActivity(AddDeviceContainerActivity.class, new Intent(app(), AddDeviceContainerActivity.class)
                .putExtra("datastep", "{\"step1\":{\"text\":\"长按网关按键5秒\",\"icon\":\"\"}}").putExtra("pair", "blewifi"));
        controller.setup();
        // Android runs the BLE service the screen starts.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(BLEService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started service, so the test creates it and delivers the
        // start command itself.
        Robolectric.buildService(BLEService.class, started).create().startCommand(0, 1);

        assertTrue(current() instanceof AddDeviceGuideFragment);
        assertTrue(shows(controller.get(), "长按网关按键5秒"));
        click(controller.get(), R.id.tv_confirm);
        // Bluetooth is off: the scan step sends the user to the enable step.
        assertTrue(current() instanceof AddDeviceBluEnableFragment);

        adapter().enable();
        // Bluetooth is now on; the test expects the screen to move on to scanning only after this
        // pause and resume.
        controller.pause().resume();
        assertTrue(current() instanceof AddDeviceScanBluFragment);

        // A nearby gateway advertises; another BLE device is not listed.
        waitFor("the scan", () -> !shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // getRemoteDevice returns devices whose shadows can take a name; only the one named WYGW3W
        // should reach the list.
        BluetoothDevice gateway = adapter().getRemoteDevice(GATEWAY_MAC);
        shadowOf(gateway).setName("WYGW3W");
        BluetoothDevice other = adapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(other).setName("SomeBand");
        for (ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            // Each result has RSSI -60 or -50, a timestamp of 0 and no scan record.
            callback.onScanResult(1, new ScanResult(other, null, -60, 0));
            callback.onScanResult(1, new ScanResult(gateway, null, -50, 0));
        }
        ListView list = controller.get().findViewById(R.id.lv_listview);
        // Exactly one row shows that the other device was left out.
        waitFor("the gateway listed", () -> list.getAdapter().getCount() == 1);
        assertTrue(shows(controller.get(), GATEWAY_MAC));

        // Tapping it connects; once connected the flow moves to choosing the Wi-Fi.
        list.getChildAt(0).findViewById(R.id.itemBluetoothCheck).performClick();
        // Location permission and Wi-Fi connection info are set before the connection is reported,
        // since the Wi-Fi step follows it directly.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        ShadowBluetoothDevice shadowGateway = shadowOf(gateway);
        // Tapping the row must have opened a GATT connection to the gateway.
        assertTrue(!shadowGateway.getBluetoothGatts().isEmpty());
        ShadowBluetoothGatt gatt = shadowOf(shadowGateway.getBluetoothGatts().get(0));
        // The gateway exposes its serial service and its name (its device number).
        BluetoothGattService serial = new BluetoothGattService(BluetoothController.SERIAL_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Uses the controller's own UUIDs and is writable and notifying, so service discovery
        // finds the port the app looks for.
        BluetoothGattCharacteristic port = new BluetoothGattCharacteristic(BluetoothController.SERIAL_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        serial.addCharacteristic(port);
        gatt.addDiscoverableService(serial);
        // Reports the connection; discovery then returns the serial service added above.
        gatt.notifyConnection(GATEWAY_MAC);
        waitFor("the Wi-Fi step", () -> current() instanceof AddDeviceSelectWifiFragment);
        assertEquals(GATEWAY_MAC, current().getArguments().getString("address"));
        // The category is the advertised name WYGW3W without its first two characters.
        assertEquals("GW3W", current().getArguments().getString("category"));

        type(controller.get(), R.id.et_password, "wifi-pass");
        click(controller.get(), R.id.tv_confirm);
        Fragment progress = current();
        assertTrue(progress instanceof AddDeviceProgressFragment);
        // The password typed on the Wi-Fi step is handed to the progress step as an argument,
        // along with the gateway's address.
        assertEquals("wifi-pass", progress.getArguments().getString("password"));
        assertEquals(GATEWAY_MAC, progress.getArguments().getString("address"));
    }
}
