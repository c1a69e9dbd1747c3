package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.tuya.smart.home.sdk.CloudStore;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Jobs C4, C5, C6 and C8: pairing a Wi-Fi device (through the device cloud's EZ activator, or the app's own ESPTouch
 * with a backend pair token), a cloud device from its QR uuid, a Wi-Fi camera that reads the phone's QR code, and a
 * wired cloud gateway.
 */
public class WifiPairingJobsTest extends SignedInAppTest {

    static final String SSID = "HomeWiFi";
    static final String WIFI_PASSWORD = "wifi-pass";

    @Before
    public void phoneOnWifi() {
        CloudStore.reset();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // as Android names the Wi-Fi network type
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("a4:cf:12:34:56:78");
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private void signedIn() throws Exception {
        signedInMain();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
    }

    /** Runs the main looper with its clock moving on (the pairing screens poll on delays) until the condition holds. */
    private static void waitLonger(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.call();
        });
    }

    /** The catalogue's step data for a product paired over Wi-Fi. */
    private static Intent addWifi(String category, String factory, String pair) {
        String step = "{\"name\":\"设备\",\"category\":\"" + category + "\",\"factory\":\"" + factory + "\",\"pair\":\"" + pair
                + "\",\"step1\":{\"icon\":\"\",\"text\":\"接通电源\"},\"step2\":{\"icon\":\"\",\"text\":\"重置设备\"}}";
        return new Intent(app(), AddWifiContainerActivity.class).putExtra("datastep", step).putExtra("pair", pair);
    }

    /** Through the first two steps: the guide, then the Wi-Fi name shown and its password typed. */
    private Activity wifiStepsDone(Intent intent) throws Exception {
        Activity container = open(AddWifiContainerActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        click(container, R.id.tv_confirm);
        waitFor("the Wi-Fi step", () -> shows(container, SSID));
        type(container, R.id.et_password, WIFI_PASSWORD);
        click(container, R.id.tv_confirm);
        return container;
    }

    private static DeviceBean pairable(String devId, String uuid) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName("设备");
        device.setUuid(uuid);
        return device;
    }

    /** C4 (cloud device): the EZ activator pairs the device in pairing mode; the backend adds it to the home. */
    @Test
    public void cloudWifiDevicePairsThroughTheActivator() throws Exception {
        signedIn();
        String devId = "6cplug0000000000aaaa";
        CloudStore.addPairableDevice(pairable(devId, null));
        hosts.backend.cloudDeviceJoins("TU_cz", devId, "智能插座", null);
        wifiStepsDone(addWifi("TU_cz", "Tuya", "wifi"));
        Activity complete = next();
        assertTrue(complete instanceof CompleteActivity);
        assertTrue(complete.getIntent().getStringExtra("json").contains(devId));
        assertEquals("TU_cz", hosts.backend.categoryOf(devId));
    }

    /** C4 (own device): ESPTouch sends the Wi-Fi with the pair token; the device reports with it and is added as the home's gateway. */
    @Test
    public void ownWifiDevicePairsThroughEsptouch() throws Exception {
        signedIn();
        hosts.backend.wifiDeviceJoins("WS1", "A4CF12345678", "Wi-Fi开关");
        wifiStepsDone(addWifi("WS1", "solrelin", "wifi"));
        waitLonger("the completion screen", () -> {
            Intent started = shadowOf(app()).peekNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        assertTrue(next() instanceof CompleteActivity);
        assertEquals("WS1", hosts.backend.categoryOf("A4CF12345678"));
    }

    /** C5: a cloud device's QR uuid goes straight to the progress step; the QR activator pairs that device. */
    @Test
    public void cloudDevicePairsFromItsQrUuid() throws Exception {
        signedIn();
        String devId = "6clamp0000000000bbbb";
        CloudStore.addPairableDevice(pairable(devId, "uuid-lamp-1"));
        hosts.backend.cloudDeviceJoins("TU_dj", devId, "智能灯", "uuid-lamp-1");
        open(AddWifiContainerActivity.class, new Intent(app(), AddWifiContainerActivity.class).putExtra("type", 1).putExtra("uuid", "uuid-lamp-1"));
        Activity complete = next();
        assertTrue(complete instanceof CompleteActivity);
        assertEquals("TU_dj", hosts.backend.categoryOf(devId));
    }

    /** C6: the phone shows a QR code with the Wi-Fi and pair code; once the camera has read it, polling finds the camera added. */
    @Test
    public void wifiCameraReadsThePhonesQrCodeAndIsAdded() throws Exception {
        signedIn();
        Activity container = wifiStepsDone(addWifi("TU_sp", "Tuya", "scancode"));
        click(container, R.id.tv_confirm);
        ImageView qr = container.findViewById(R.id.iv_stepwifi);
        // the QR code's view takes the code's own size
        waitFor("the pairing QR code", () -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == qr.getLayoutParams().width);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        JSONObject code = new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                // the view holds the code as the app made it, so it is read as a pure code (a search for it in the
                // picture misses some codes with a one-module margin)
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        assertEquals(SSID, code.getString("s"));
        assertEquals(WIFI_PASSWORD, code.getString("p"));

        click(container, R.id.tv_confirm);
        String camId = "6ccam00000000000cccc";
        assertTrue(hosts.backend.cameraScannedPairCode(code.getString("t"), "TU_sp", camId, "智能摄像机"));
        waitLonger("the completion screen", () -> {
            Intent started = shadowOf(app()).peekNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        assertTrue(next() instanceof CompleteActivity);
        assertEquals("TU_sp", hosts.backend.categoryOf(camId));
    }

    /** The pairing code ("t") of the QR code the phone shows. */
    private static String pairCode(ImageView qr) throws Exception {
        waitFor("the pairing QR code", () -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == qr.getLayoutParams().width);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText()).getString("t");
    }

    /** C6: a camera that reads the QR code only after the first poll found nothing is found by a later poll. */
    @Test
    public void wifiCameraReadingTheCodeAfterTheFirstPollIsAdded() throws Exception {
        signedIn();
        Activity container = wifiStepsDone(addWifi("TU_sp", "Tuya", "scancode"));
        click(container, R.id.tv_confirm);
        String code = pairCode(container.findViewById(R.id.iv_stepwifi));
        click(container, R.id.tv_confirm);
        // the first poll (after 5 s) is answered while the camera has not read the code yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hosts.backend.cameraScannedPairCode(code, "TU_sp", "6ccam00000000000dddd", "智能摄像机"));
        waitLonger("the completion screen", () -> {
            Intent started = shadowOf(app()).peekNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        assertTrue(next() instanceof CompleteActivity);
    }

    /** C4 (cloud device): a device the activator pairs but the backend does not add ends on the failure screen. */
    @Test
    public void cloudWifiDeviceTheBackendDoesNotAddEndsOnTheFailureScreen() throws Exception {
        signedIn();
        CloudStore.addPairableDevice(pairable("6cplug0000000000eeee", null));
        wifiStepsDone(addWifi("TU_cz", "Tuya", "wifi"));
        AddDevicesJobsTest.nextIntentOf(FailActivity.class);
    }

    /** C8: a gateway the activator pairs but the backend does not add ends on the failure screen. */
    @Test
    public void wiredCloudGatewayTheBackendDoesNotAddEndsOnTheFailureScreen() throws Exception {
        signedIn();
        CloudStore.addPairableDevice(pairable("6cgw000000000000eeee", null));
        String step = "{\"name\":\"有线网关\",\"category\":\"TU_wg2\",\"factory\":\"Tuya\",\"pair\":\"tuwire\",\"step1\":{\"icon\":\"\",\"text\":\"插上网线\"}}";
        Activity container = open(AddTuyaZigbeeGatewayActivity.class, new Intent(app(), AddTuyaZigbeeGatewayActivity.class)
                .putExtra("datastep", step).putExtra("pair", "tuwire"));
        shadowOf(Looper.getMainLooper()).idle();
        click(container, R.id.tv_confirm);
        AddDevicesJobsTest.nextIntentOf(FailActivity.class);
    }

    /** C8: the wired gateway's activator pairs it with the pair token; the backend adds it to the home. */
    @Test
    public void wiredCloudGatewayPairs() throws Exception {
        signedIn();
        String gwId = "6cgw000000000000dddd";
        CloudStore.addPairableDevice(pairable(gwId, null));
        hosts.backend.cloudDeviceJoins("TU_wg2", gwId, "有线网关", null);
        String step = "{\"name\":\"有线网关\",\"category\":\"TU_wg2\",\"factory\":\"Tuya\",\"pair\":\"tuwire\",\"step1\":{\"icon\":\"\",\"text\":\"插上网线\"}}";
        Activity container = open(AddTuyaZigbeeGatewayActivity.class, new Intent(app(), AddTuyaZigbeeGatewayActivity.class)
                .putExtra("datastep", step).putExtra("pair", "tuwire"));
        shadowOf(Looper.getMainLooper()).idle();
        click(container, R.id.tv_confirm);
        Activity complete = next();
        assertTrue(complete instanceof CompleteActivity);
        assertEquals("TU_wg2", hosts.backend.categoryOf(gwId));
    }
}
