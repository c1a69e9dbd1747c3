package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs N1-N2: upgrading a gateway's firmware over MQTT, and a cloud gateway's firmware module through the backend. */
public class FirmwareJobsTest extends SignedInAppTest {

    private Activity gatewaySettings(String category, String devNo) throws Exception {
        Activity main = logIn();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
        return open(GatewaySettingActivity.class, new Intent(app(), GatewaySettingActivity.class)
                .putExtra("category", category).putExtra("devno", devNo));
    }

    /** N1: the settings offer the newer version; the update screen follows the gateway's progress to success and returns to Main. */
    @Test
    public void gatewayFirmwareUpgradesToTheLatestVersion() throws Exception {
        signUp();
        hosts.backend.addGateway(PHONE, "GW1", "GW1A0001", "客厅网关");
        hosts.backend.setLatestFirmware("GW1", "1.1.0");
        Activity settings = gatewaySettings("GW1", "GW1A0001");
        waitFor("the gateway's version", () -> shows(settings, "1.0.0"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_new).getVisibility());
        waitFor("the app to see the gateway online", () -> online("GW1A0001"));

        click(settings, R.id.lt_gujian);
        Activity update = next();
        assertTrue(update instanceof FirmwareUpdateActivity);
        waitFor("the upgrade's end", () -> update.findViewById(R.id.tv_commit).getVisibility() == View.VISIBLE);
        assertTrue(shows(update, app().getString(R.string.deviceversion_update_success)));
        assertEquals("1.1.0", hosts.gateways.version("GW1A0001"));

        click(update, R.id.tv_commit);
        assertTrue(next() instanceof MainActivity);
    }

    /** N2: a cloud gateway's firmware list offers a module's new version; confirming upgrades it and the screen reports completion. */
    @Test
    public void cloudGatewayFirmwareModuleUpgrades() throws Exception {
        String devId = "6c11aa22bb33cc44dd55";
        signUp();
        hosts.backend.addGateway(PHONE, "TU_wg2", devId, "有线网关");
        hosts.backend.setCloudFirmware(devId, 9, "主模块", "1.0.0", "1.2.0");
        Activity settings = gatewaySettings("TU_wg2", devId);
        click(settings, R.id.lt_gujian);
        Activity firmware = next();
        assertTrue(firmware instanceof FirmDateActivity);
        ListView list = firmware.findViewById(R.id.lv_listview);
        waitFor("the firmware modules", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shows(row, "发现新版本: 1.2.0"));

        row.findViewById(R.id.iv_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        Activity upgrading = next();
        assertTrue(upgrading instanceof FirmUpdateTuyaActivity);
        assertTrue(shows(upgrading, "正在升级至V1.2.0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the upgrade's end", upgrading::isFinishing);
        assertEquals("固件升级完成", lastToast());
        assertEquals("1.2.0", hosts.backend.cloudFirmwareVersion(devId, 9));
    }

    /** N2: a status poll that fails while the network drops is followed by the next, which sees the upgrade end. */
    @Test
    public void cloudGatewayFirmwareUpgradeOutlastsAFailedStatusPoll() throws Exception {
        String devId = "6c11aa22bb33cc44dd55";
        Activity upgrading = open(FirmUpdateTuyaActivity.class, upgradeScreenOf(devId));
        String backend = RetrofitManager.BASE_URL;
        // the first poll, 5 s after the confirm, goes out while the network is down
        RetrofitManager.BASE_URL = "http://127.0.0.1:1/";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RetrofitManager.BASE_URL = backend;
        waitFor("the upgrade's end", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return upgrading.isFinishing();
        });
        assertEquals("固件升级完成", lastToast());
        assertEquals("1.2.0", hosts.backend.cloudFirmwareVersion(devId, 9));
    }

    /** N2: leaving the upgrade screen with back before the first status poll stops the polls. */
    @Test
    public void cloudGatewayFirmwareUpgradeLeftWithBackPollsNoMore() throws Exception {
        String devId = "6c11aa22bb33cc44dd55";
        ActivityController<FirmUpdateTuyaActivity> upgrading = Robolectric.buildActivity(FirmUpdateTuyaActivity.class,
                upgradeScreenOf(devId)).setup();
        click(upgrading.get(), R.id.btn_back);
        upgrading.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        // a status poll would have found the confirmed upgrade done
        assertEquals("1.0.0", hosts.backend.cloudFirmwareVersion(devId, 9));
    }

    /**
     * A cloud gateway whose main module offers 1.2.0 over its 1.0.0, its owner logged in; returns the intent that opens
     * the upgrade screen for it.
     */
    private Intent upgradeScreenOf(String devId) throws Exception {
        signUp();
        hosts.backend.addGateway(PHONE, "TU_wg2", devId, "有线网关");
        hosts.backend.setCloudFirmware(devId, 9, "主模块", "1.0.0", "1.2.0");
        logIn();
        // the screen's endless animation moves the clock only as far as the test does
        ShadowChoreographer.setPaused(true);
        return new Intent(app(), FirmUpdateTuyaActivity.class).putExtra("deviceId", devId).putExtra("moduleType", 9)
                .putExtra("current_version", "1.0.0").putExtra("upgrade_version", "1.2.0");
    }

    /** Whether the home's device list, as the app keeps it, has the gateway online (the upgrade is refused otherwise). */
    static boolean online(String devNo) {
        if (HomePageFragment.myHomeDevices == null) return false;
        for (com.solrelin.wywl.wygateway.bean.DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
            if (devNo.equals(d.getDevNo())) return d.getDeviceObject() != null && d.getDeviceObject().getConnected() != 0;
        }
        return true;
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
