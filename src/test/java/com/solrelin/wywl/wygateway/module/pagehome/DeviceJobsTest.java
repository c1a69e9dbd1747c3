/*
 * Tests that open a device's control screen from its home card and check both sides of each
 * control. Each test first calls homeWith, which signs up and logs in a fresh owner whose gateway
 * holds one device, and then calls openCard, which reads the main field homeWith sets. Taps and
 * slider moves on the screen send commands, and each test polls hosts.gateways with waitFor until
 * the device state changes. hosts.gateways.report pushes a state from the device side, and the
 * screen's background colour or text must then follow it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs D1–D20: a device's control screen opened from its home card, commands to the device, its state shown back. */
public class DeviceJobsTest extends DeviceHomeTest {

    @Test
    public void d1TappingTheSwitchTurnsTheDeviceOnThenOffAndTheScreenFollowsItsReport() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        Activity sw = openCard("客厅灯");
        assertTrue(sw instanceof SwitchActivity);
        assertEquals(View.GONE, sw.findViewById(R.id.include_outline).getVisibility());

        click(sw, R.id.iv_switch);
        // The command reaches the device asynchronously, so the state is polled rather than read
        // once. state turns numbers into Integer, so comparing with Integer.valueOf(1).equals also
        // copes with a key that has not been set yet (null) without throwing.
        waitFor("the device on", () -> Integer.valueOf(1).equals(state("E1000001", "state")));
        // background idles the main looper for a second on each poll, so the colour animation has
        // ended before ON or OFF is compared.
        waitFor("the screen on", () -> background(sw, R.id.lt_bg) == ON);

        click(sw, R.id.iv_switch);
        waitFor("the device off", () -> Integer.valueOf(0).equals(state("E1000001", "state")));
        waitFor("the screen off", () -> background(sw, R.id.lt_bg) == OFF);

        // switched on at the wall: the screen follows
        hosts.gateways.report("E1000001", "state", 1);
        // No tap comes before this report, so the screen can turn on only by handling the device's
        // own report.
        waitFor("the screen on", () -> background(sw, R.id.lt_bg) == ON);
    }

    @Test
    public void d1ASwitchThatGoesOfflineShowsOfflineAndCannotBeSwitched() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        Activity sw = openCard("客厅灯");
        // Waiting for the switch to be enabled first shows that the later disabled state comes
        // from the connected=0 report and not from how the screen starts.
        waitFor("the switch online", () -> sw.findViewById(R.id.iv_switch).isEnabled());
        hosts.gateways.report("E1000001", "connected", 0);
        waitFor("the switch offline", () -> !sw.findViewById(R.id.iv_switch).isEnabled());
    }

    @Test
    public void d1AnE4LightShowsItsSwitchAndTurnsOnFromIt() throws Exception {
        homeWith("E4", "E4000001", "酒窖射灯");
        Activity sw = openCard("酒窖射灯");
        assertTrue(sw instanceof SwitchActivity);
        assertTrue(sw.findViewById(R.id.iv_switch).isShown());

        click(sw, R.id.iv_switch);
        waitFor("the light on", () -> Integer.valueOf(1).equals(state("E4000001", "state")));
    }

    @Test
    public void d1BreakersAskBeforeSwitchingAndShowTheirReadings() throws Exception {
        homeWith("QF1", "QF100001", "总闸");
        // The reading is reported before the card is opened; openCard's reportAll delivers it
        // again once the screen has started. The raw value 2205 is expected to appear as
        // "220.50V", so the screen shows a tenth of it with two decimals.
        hosts.gateways.report("QF100001", "voltage", 2205);
        Activity sw = openCard("总闸");
        waitFor("the voltage", () -> shows(sw, "220.50V"));

        click(sw, R.id.iv_switch);
        // For a breaker the switch first shows a confirmation dialog. tv_left turns it down and
        // tv_right accepts it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_left).performClick();
        // Nothing is awaited after declining, so the looper is idled for a fixed second and the
        // state must still be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, state("QF100001", "state"));

        click(sw, R.id.iv_switch);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the breaker closed", () -> Integer.valueOf(1).equals(state("QF100001", "state")));
        waitFor("the screen on", () -> background(sw, R.id.lt_bg) == ON);
    }

    @Test
    public void d2DimmerTurnsOnAndTakesTheBrightnessTheSliderIsLeftAt() throws Exception {
        homeWith("ZID", "ZID00001", "调光灯");
        // The brightness is reported before the screen opens, so it is already known when the
        // light turns on and 50% can be shown.
        hosts.gateways.report("ZID00001", "brightness", 50);
        Activity dimmer = openCard("调光灯");
        assertTrue(dimmer instanceof SwitchDimmingActivity);
        click(dimmer, R.id.iv_switch);
        waitFor("the light on", () -> Integer.valueOf(1).equals(state("ZID00001", "state")));
        waitFor("its brightness shown", () -> shows(dimmer, "50%"));

        SeekBar slider = dimmer.findViewById(R.id.seekbar_light);
        // The listener's start and stop callbacks are called around setProgress to act out a
        // finger drag. The test expects the device to receive 80 once tracking stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(slider);
        slider.setProgress(80);
        drag.onStopTrackingTouch(slider);
        waitFor("the light at 80", () -> Integer.valueOf(80).equals(state("ZID00001", "brightness")));
        assertTrue(shows(dimmer, "80%"));
    }

    @Test
    public void d5SocketTurnsOnAndItsButtonThenOffersOff() throws Exception {
        homeWith("ZIP", "ZIP00001", "插座");
        Activity socket = openCard("插座");
        assertTrue(socket instanceof SwitchSocketActivity);
        // While the socket is off, its button reads "开". After each switch it reads the other
        // word.
        assertTrue(shows(socket, "开"));
        click(socket, R.id.lt_switch);
        waitFor("the socket on", () -> Integer.valueOf(1).equals(state("ZIP00001", "state")));
        waitFor("the button offering off", () -> "关".equals(((TextView) socket.findViewById(R.id.tv_switch)).getText().toString()));
        click(socket, R.id.lt_switch);
        waitFor("the socket off", () -> Integer.valueOf(0).equals(state("ZIP00001", "state")));
        waitFor("the button offering on", () -> "开".equals(((TextView) socket.findViewById(R.id.tv_switch)).getText().toString()));
    }

    @Test
    public void d6CurtainOpensStopsAndCloses() throws Exception {
        homeWith("ZIC", "ZIC00001", "窗帘");
        Activity curtain = openCard("窗帘");
        assertTrue(curtain instanceof SwitchW8IntelligentCurtainActivity);
        click(curtain, R.id.openButton);
        // The curtain's state encodes the motion: 1 after open, 2 after stop, 0 after close.
        waitFor("the curtain opening", () -> Integer.valueOf(1).equals(state("ZIC00001", "state")));
        click(curtain, R.id.okButton);
        waitFor("the curtain stopped", () -> Integer.valueOf(2).equals(state("ZIC00001", "state")));
        click(curtain, R.id.closeButton);
        waitFor("the curtain closing", () -> Integer.valueOf(0).equals(state("ZIC00001", "state")));
    }

    @Test
    public void d6WindowMovesToThePositionItsSliderIsLeftAt() throws Exception {
        homeWith("ZIW", "ZIW00001", "窗户");
        Activity window = openCard("窗户");
        assertTrue(window instanceof SwitchTcurtainActivity);
        SeekBar slider = window.findViewById(R.id.seekbar_curtain);
        slider.setProgress(50);
        // Only the stop callback is called here, and that is enough for the window to be sent the
        // slider's value.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // A slider at 50 out of 100 gives a position of 127 on a 0..255 scale (50 × 255 / 100 =
        // 127.5, truncated). That position is shown back as 49% (127 × 100 / 255 ≈ 49.8,
        // truncated).
        waitFor("the window at 127", () -> Integer.valueOf(127).equals(state("ZIW00001", "position")));
        waitFor("its position shown", () -> shows(window, "49%"));
    }
}
