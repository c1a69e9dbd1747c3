/*
 * Exercises the timer and countdown screens reached from a switch card. Each test builds a home
 * with one switch and opens it, then drives the pickers, checkboxes and buttons and checks what
 * the backend host stored. The local click overload taps a view inside a list row and then idles
 * the main looper, so the row's handlers have run before the next check.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solrelin.wywl.wygateway.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** Jobs J1–J3: a device's timers (list, add, enable/disable, delete) and its countdown, from the switch screen. */
public class TimerJobsTest extends DeviceHomeTest {

    @Test
    public void j1j2AddingATimerListsItThenItCanBeDisabledAndDeleted() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        Activity sw = openCard("客厅灯");
        click(sw, R.id.iv_dingshi);
        Activity timing = next();
        // This is the timer list screen; its title-bar right image opens the add screen.
        assertTrue(timing instanceof TimingActicity);

        click(timing, R.id.title_image_right);
        Activity add = next();
        assertTrue(add instanceof AddTimingActivity);
        ((NumberPickerView) add.findViewById(R.id.picker_hour)).setValue(7);
        ((NumberPickerView) add.findViewById(R.id.picker_minute)).setValue(30);
        // Monday to Friday are ticked; they are stored as "1,2,3,4,5" and listed under the label
        // "工作日".
        for (int id : new int[]{R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4, R.id.cb_week5}) {
            ((CheckBox) add.findViewById(id)).setChecked(true);
        }
        click(add, R.id.title_right);
        waitFor("the timer saved", () -> hosts.backend.timers("E1000001").size() == 1);
        Map<String, Object> timer = hosts.backend.timers("E1000001").get(0);
        // Hour 7 and minute 30 are stored zero-padded as "07:30", and a new timer's begin action
        // is TurnOn.
        assertEquals("07:30", timer.get("timeOfBegin"));
        assertEquals("1,2,3,4,5", timer.get("daysOfWeek"));
        assertEquals("TurnOn", timer.get("actionBegin"));
        waitFor("the add screen closed", add::isFinishing);

        // back on the list (opened again, as it reloads on resume)
        click(sw, R.id.iv_dingshi);
        Activity list = next();
        waitFor("the timer listed", () -> shows(list, "07:30") && shows(list, "工作日"));
        ListView rows = list.findViewById(R.id.lv_listview);
        // Unticking the row's checkbox disables the timer on the backend without opening the row.
        click(rows.getChildAt(0), R.id.cb_select);
        // The stored enabled flag is read as a Number, so an Integer or a Long value both compare
        // as 0.
        waitFor("the timer disabled", () -> Integer.valueOf(0).equals(((Number) hosts.backend.timers("E1000001").get(0).get("enabled")).intValue()));

        // Tapping the row itself opens the same add screen, now for editing.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity edit = next();
        assertTrue(edit instanceof AddTimingActivity);
        click(edit, R.id.tv_delete);
        // Deleting asks for confirmation; the right button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the timer deleted", () -> hosts.backend.timers("E1000001").isEmpty());
    }

    @Test
    public void j3ACountdownStartsShowsWhatIsLeftAndStops() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        Activity sw = openCard("客厅灯");
        click(sw, R.id.iv_timedown);
        Activity countdown = next();
        assertTrue(countdown instanceof CountDownActivity);

        click(countdown, R.id.bt_ok);
        // With no duration chosen, OK only shows a toast and starts nothing.
        assertEquals("请选择倒计时时间", lastToast());

        click(countdown, R.id.lt_onem);
        click(countdown, R.id.bt_ok);
        // One minute is chosen; the shown time may already have ticked from 00:01:00 to 00:00:59
        // when the wait checks.
        waitFor("the countdown running", () -> shows(countdown, "后开启") && (shows(countdown, "00:01:00") || shows(countdown, "00:00:59")));
        assertTrue(shows(countdown, "停止"));
        // The backend records the action and the duration in seconds, so one minute gives 60.
        assertEquals("userStart TurnOn 60", hosts.backend.countdown("E1000001"));
        // While the countdown runs, the duration choices are hidden and OK acts as stop.
        assertEquals(View.GONE, countdown.findViewById(R.id.lt_onem).getVisibility());

        click(countdown, R.id.bt_ok);
        waitFor("the countdown stopped", () -> hosts.backend.countdown("E1000001").startsWith("userStop"));
        // Stopping brings the duration choices back.
        waitFor("the choice shown again", () -> countdown.findViewById(R.id.lt_onem).getVisibility() == View.VISIBLE);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
