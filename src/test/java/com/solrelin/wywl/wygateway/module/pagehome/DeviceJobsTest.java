package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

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
        waitFor("the device on", () -> Integer.valueOf(1).equals(state("E1000001", "state")));
        waitFor("the screen on", () -> background(sw, R.id.lt_bg) == ON);

        click(sw, R.id.iv_switch);
        waitFor("the device off", () -> Integer.valueOf(0).equals(state("E1000001", "state")));
        waitFor("the screen off", () -> background(sw, R.id.lt_bg) == OFF);

        // switched on at the wall: the screen follows
        hosts.gateways.report("E1000001", "state", 1);
        waitFor("the screen on", () -> background(sw, R.id.lt_bg) == ON);
    }

    @Test
    public void d1BreakersAskBeforeSwitchingAndShowTheirReadings() throws Exception {
        homeWith("QF1", "QF100001", "总闸");
        hosts.gateways.report("QF100001", "voltage", 2205);
        Activity sw = openCard("总闸");
        waitFor("the voltage", () -> shows(sw, "220.50V"));

        click(sw, R.id.iv_switch);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, state("QF100001", "state"));

        click(sw, R.id.iv_switch);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the breaker closed", () -> Integer.valueOf(1).equals(state("QF100001", "state")));
        waitFor("the screen on", () -> background(sw, R.id.lt_bg) == ON);
    }
}
