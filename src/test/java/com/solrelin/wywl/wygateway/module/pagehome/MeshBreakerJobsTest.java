/*
 * Robolectric tests of a simulated mesh breaker of category BRCB1, covering switching, threshold
 * settings and the readings the app shows. Each test first signs up, then provisions a
 * SimulatedNode under MAC, and only then logs in before it opens a screen. Switching is checked on
 * the node's on/off value, thresholds on the parameters stored by hosts.backend, and readings on
 * the text each screen shows. One readings test has the node answer over Bluetooth with a vendor
 * report built by putReading. The other unpowers the node and seeds reports on the backend
 * instead.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;
import com.solrelin.wywl.wygateway.view.MeshSetOverDialog;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs G10, G11: a mesh breaker closed and opened from its screen, each switch confirmed in a dialog; its reported readings shown; its thresholds set. */
public class MeshBreakerJobsTest extends MeshAppTest {

    /**
     * MAC is in colon form; the device number used for screens and backend lookups is the same hex
     * digits without colons, A4C138000061.
     */
    static final String MAC = "A4:C1:38:00:00:61";

    @Test
    public void confirmingTheSwitchClosesAndOpensTheBreaker() throws Exception {
        signUp();
        // The node is provisioned with the code 0501, the category BRCB1 and 2; the same category
        // and 2 go into the later start intents.
        SimulatedNode breaker = provisionedNode(MAC, "0501", "BRCB1", 2);
        login();
        // The app's copy of the node must exist and read open (0) before the screen opens, so the
        // first switch click starts from open.
        waitFor("the breaker's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(MeshDeviceActivity.class,
                new Intent(app(), MeshDeviceActivity.class).putExtra("data", deviceData("A4C138000061")));
        // The first click asks for confirmation before closing, and the dialog's left button
        // confirms it, which sets the node's on/off to 1.
        click(screen, R.id.mesh_device_switch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要闭合吗?", ((TextView) dialog.findViewById(R.id.dialog_mesh_bind_hint)).getText().toString());
        dialog.findViewById(R.id.dialog_mesh_bind_left).performClick();
        waitFor("the breaker closed", () -> breaker.getOnOff() == 1);

        // The second click is confirmed without reading the dialog's text, and it sets the node
        // back to 0.
        click(screen, R.id.mesh_device_switch);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mesh_bind_left).performClick();
        waitFor("the breaker open", () -> breaker.getOnOff() == 0);
    }

    /**
     * G11 from the data settings screen (behind the password gate): the stored under-voltage fault value shows, a new one
     * is saved. The recover-delay rows hold no recovery value, and a delay set there leaves the recovery values as they were.
     */
    @Test
    public void voltageThresholdsShowTheStoredValuesAndSave() throws Exception {
        signUp();
        provisionedNode(MAC, "0501", "BRCB1", 2);
        login();
        // A CopyOnWriteArrayList is used so that adds from the broker's subscribe listener and
        // reads inside the wait can overlap without locking.
        List<String> subscribed = new CopyOnWriteArrayList<>();
        hosts.broker.addSubscribeListener(subscribed::add);
        Activity data = open(MeshDataSettingActivity.class, MeshDataSettingActivity.createStartIntent(app(), MAC, "BRCB1", 2));
        click(data, R.id.voltage);
        Activity voltage = next();
        assertTrue(voltage instanceof MeshVoltageActivity);
        MeshDataSetView underFault = voltage.findViewById(R.id.qianyaFault);
        MeshDataSetView overRecoverDelay = voltage.findViewById(R.id.guoyaRecoverDelay);
        MeshDataSetView underRecoverDelay = voltage.findViewById(R.id.qianyaRecoverDelay);
        // Each check idles 60 ms of main-looper time so the screen's posted work runs. The wait
        // ends only when the under-voltage fault row reads 180 and the app has subscribed to the
        // set-parameters notice topic for BRCB1 and this device.
        waitFor("the stored value, and the screen listening for the answer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            return underFault.getCurrentValue() == 180 && subscribed.contains("notice/device-set-parameters/BRCB1/A4C138000061");
        });
        // The recover-delay rows must not show 240 and 200, the recovery values that the backend
        // still holds after the save.
        assertNotEquals(240, overRecoverDelay.getCurrentValue());
        assertNotEquals(200, underRecoverDelay.getCurrentValue());
        // Only the fault value gets a new number, 190; both delay rows are set to 5.
        underFault.setCurrentValue(190);
        overRecoverDelay.setCurrentValue(5);
        underRecoverDelay.setCurrentValue(5);
        click(voltage, R.id.title_right);
        // The screen finishing marks the end of the save, and the wait label ties that to the
        // gateway's answer.
        waitFor("the gateway's answer", voltage::isFinishing);
        // The fault value changes to 190, while both recovery values keep 240 and 200 even though
        // the delay rows were set.
        assertEquals(190, hosts.backend.parameterValue("A4C138000061", "欠压", "故障值"));
        assertEquals(240, hosts.backend.parameterValue("A4C138000061", "过压", "自恢复值"));
        assertEquals(200, hosts.backend.parameterValue("A4C138000061", "欠压", "自恢复值"));
    }

    /** G11: the overload values stored show; a value set on the instantaneous row leaves the stored action delay as it was. */
    @Test
    public void theInstantaneousRowSavesNoActionDelay() throws Exception {
        signUp();
        provisionedNode(MAC, "0501", "BRCB1", 2);
        login();
        List<String> subscribed = new CopyOnWriteArrayList<>();
        hosts.broker.addSubscribeListener(subscribed::add);
        Activity current = open(MeshElectricActivity.class,
                MeshParametersActivity.createStartIntent(app(), MeshElectricActivity.class, MAC, "BRCB1", 2));
        MeshDataSetView fault = current.findViewById(R.id.guozaiFault);
        MeshDataSetView delay = current.findViewById(R.id.delay);
        // Idling works as on the voltage screen; the wait needs the stored overload fault 125, the
        // action delay 10 and the notice subscription.
        waitFor("the stored values, and the screen listening for the answer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            return fault.getCurrentValue() == 125 && delay.getCurrentValue() == 10
                    && subscribed.contains("notice/device-set-parameters/BRCB1/A4C138000061");
        });
        fault.setCurrentValue(120);
        ((MeshDataSetView) current.findViewById(R.id.shunshi)).setCurrentValue(30);
        click(current, R.id.title_right);
        waitFor("the gateway's answer", current::isFinishing);
        assertEquals(120, hosts.backend.parameterValue("A4C138000061", "过载", "故障值"));
        assertEquals(10, hosts.backend.parameterValue("A4C138000061", "过载", "动作延迟"));
    }

    /** In Bluetooth reach, the screen shows what the breaker answers, a power fed back (below zero) too. */
    @Test
    public void theReadingsTheBreakerAnswersOverBluetoothAreShown() throws Exception {
        signUp();
        SimulatedNode breaker = provisionedNode(MAC, "0501", "BRCB1", 2);
        // The 24 bytes hold readings at offsets 6, 12 and 16, four bytes each; every other byte
        // stays zero.
        byte[] readings = new byte[24];
        putReading(readings, 6, 220.5f);   // voltage
        putReading(readings, 12, -1.5f);   // active power
        putReading(readings, 16, 12.5f);   // energy
        breaker.setVendorReport("02040c1000", readings);
        login();
        waitFor("the breaker's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(MeshDeviceActivity.class,
                new Intent(app(), MeshDeviceActivity.class).putExtra("data", deviceData("A4C138000061")));
        // Each float is shown with two decimals and its unit, and the negative power keeps its
        // sign as -1.50kW.
        waitFor("the answered readings", () -> shows(screen, "220.50V") && shows(screen, "-1.50kW") && shows(screen, "12.50kWh"));
    }

    /** A float as the breaker sends it: two little-endian 16-bit halves, the high half first. */
    private static void putReading(byte[] data, int at, float value) {
        // The high 16 bits go first, low byte then high byte, followed by the low 16 bits in the
        // same order. For example, 1.0f has the bits 0x3F800000 and is written as 80 3F 00 00.
        int bits = Float.floatToIntBits(value);
        data[at] = (byte) (bits >> 16);
        data[at + 1] = (byte) (bits >> 24);
        data[at + 2] = (byte) bits;
        data[at + 3] = (byte) (bits >> 8);
    }

    /** G11: a leakage warning raised past its usual limit is confirmed before saving, also with a lowered fault value. */
    @Test
    public void aLeakageWarningPastItsLimitAsksBeforeSaving() throws Exception {
        signUp();
        provisionedNode(MAC, "0501", "BRCB1", 2);
        login();
        Activity leakage = open(MeshLoudianActivity.class,
                MeshParametersActivity.createStartIntent(app(), MeshLoudianActivity.class, MAC, "BRCB1", 2));
        MeshDataSetView fault = leakage.findViewById(R.id.fault);
        MeshDataSetView warning = leakage.findViewById(R.id.warning);
        // The wait idles 60 ms per check until the stored leakage fault 24 and warning 20 show.
        waitFor("the stored values", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            return fault.getCurrentValue() == 24 && warning.getCurrentValue() == 20;
        });
        // The fault value is lowered to 22 while the warning is raised to 25, above both the
        // stored 20 and the new fault value.
        fault.setCurrentValue(22);
        warning.setCurrentValue(25);
        click(leakage, R.id.title_right);
        // Clicking save must leave a MeshSetOverDialog as the latest dialog, still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeshSetOverDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Out of Bluetooth reach, the screen and its data page show what the breaker reported through its gateway. */
    @Test
    public void theReadingsTheBreakerReportedAreShown() throws Exception {
        signUp();
        // The node is unpowered so that it is out of Bluetooth reach, and the screen has to take
        // its values from the backend's reports.
        provisionedNode(MAC, "0501", "BRCB1", 2).setPowered(false);
        // The reported values are whole numbers that are shown divided by 100: 22050 becomes
        // 220.50V and 150 becomes 1.50kW.
        hosts.backend.meshNodeReports("A4C138000061", "voltage", 22050);
        hosts.backend.meshNodeReports("A4C138000061", "powerrate", 150);
        login();

        Activity screen = open(MeshDeviceActivity.class,
                new Intent(app(), MeshDeviceActivity.class).putExtra("data", deviceData("A4C138000061")));
        waitFor("the reported readings", () -> shows(screen, "220.50V") && shows(screen, "1.50kW"));
        // The data page opened from the device screen must show the same voltage, without its
        // unit.
        click(screen, R.id.meshDeviceData);
        Activity data = next();
        waitFor("the data page's readings", () -> shows(data, "220.50"));
    }
}
