package com.solrelin.wywl.wygateway.module.pagesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.module.pagehome.AddDelayActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddLinkWorkTimeActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddTimingSceneActivity;
import com.solrelin.wywl.wygateway.module.pagehome.TimesClockActivity;

import org.junit.Test;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * The pickers the scene and linkage editors open for a result: a delay action (K5, K7), a scene's schedule (J4)
 * and a linkage's active time window (J5). Each editor is opened as the smart tab opens it for a home without hub
 * gateways (a new scene or linkage, type 1).
 */
public class SmartEditorPickersJobsTest extends SignedInAppTest {

    @Test
    public void j4k5ASceneGetsADelayActionAndAWorkdaySchedule() throws Exception {
        signedInMain();
        Activity scene = open(AddScenseActivity.class, new Intent(app(), AddScenseActivity.class)
                .putExtra("classtype", 0).putExtra("type", 1));

        // the add menu's 延时 opens the delay picker; its result is appended as an action
        click(scene, R.id.tv_addshebei);
        popupClick(R.id.tv_yanshi);
        Activity delay = next();
        assertTrue(delay instanceof AddDelayActivity);
        click(delay, R.id.title_right);
        assertEquals("请选择延时时间", lastToast());
        assertFalse(delay.isFinishing());
        ((NumberPickerView) delay.findViewById(R.id.picker_hour)).setValue(2);
        ((NumberPickerView) delay.findViewById(R.id.picker_minute)).setValue(5);
        click(delay, R.id.title_right);
        returnResult(delay, scene);
        assertTrue(shows(scene, "2分5秒"));

        // tapping the delay edits it: the picker opens on its value and the result replaces it
        android.support.v7.widget.RecyclerView actions = scene.findViewById(R.id.my_station_list);
        actions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity edit = next();
        assertEquals(2, ((NumberPickerView) edit.findViewById(R.id.picker_hour)).getValue());
        assertEquals(5, ((NumberPickerView) edit.findViewById(R.id.picker_minute)).getValue());
        ((NumberPickerView) edit.findViewById(R.id.picker_minute)).setValue(30);
        click(edit, R.id.title_right);
        returnResult(edit, scene);
        assertTrue(shows(scene, "2分30秒"));
        assertFalse(shows(scene, "2分5秒"));
        assertEquals(1, actions.getAdapter().getItemCount());

        // 定时 lists the schedule; + adds a time on Monday to Friday, shown as 工作日
        click(scene, R.id.lt_time);
        Activity clock = next();
        assertTrue(clock instanceof TimesClockActivity);
        click(clock, R.id.title_image_right);
        Activity timing = next();
        assertTrue(timing instanceof AddTimingSceneActivity);
        ((NumberPickerView) timing.findViewById(R.id.picker_hour)).setValue(7);
        ((NumberPickerView) timing.findViewById(R.id.picker_minute)).setValue(30);
        for (int id : new int[]{R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4, R.id.cb_week5}) {
            ((CheckBox) timing.findViewById(id)).setChecked(true);
        }
        assertTrue(shows(timing, "工作日"));
        click(timing, R.id.title_right);
        returnResult(timing, clock);
        assertTrue(shows(clock, "07:30"));
        assertTrue(shows(clock, "工作日"));

        // the listed time opens for editing with its days; adding Saturday makes it 自定义
        ListView times = clock.findViewById(R.id.swipeMenu_listView);
        times.performItemClick(times.getChildAt(0), 0, 0);
        Activity retime = next();
        assertTrue(((CheckBox) retime.findViewById(R.id.cb_week5)).isChecked());
        assertFalse(((CheckBox) retime.findViewById(R.id.cb_week6)).isChecked());
        ((CheckBox) retime.findViewById(R.id.cb_week6)).setChecked(true);
        click(retime, R.id.title_right);
        returnResult(retime, clock);
        assertEquals(1, times.getAdapter().getCount());
        assertTrue(shows(clock, "周一周二周三周四周五周六"));

        // back hands the list to the scene
        click(clock, R.id.btn_back);
        returnResult(clock, scene);
        assertEquals("1个", ((TextView) scene.findViewById(R.id.tv_times)).getText().toString());
    }

    @Test
    public void j5k7ALinkageGetsItsActiveHoursAndADelayAction() throws Exception {
        signedInMain();
        Activity link = open(AddLinkActivity.class, new Intent(app(), AddLinkActivity.class)
                .putExtra("classtype", 1).putExtra("type", 1));
        assertTrue(shows(link, "00:00-23:59"));

        click(link, R.id.tv_worktime);
        Activity window = next();
        assertTrue(window instanceof AddLinkWorkTimeActivity);
        for (int id : new int[]{R.id.cb_week0, R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4, R.id.cb_week5, R.id.cb_week6}) {
            CheckBox day = window.findViewById(id);
            assertTrue(day.isChecked());
            day.setChecked(false);
        }
        click(window, R.id.title_right);
        assertEquals("请选择重复日期", lastToast());
        ((CheckBox) window.findViewById(R.id.cb_week6)).setChecked(true);
        ((CheckBox) window.findViewById(R.id.cb_week0)).setChecked(true);
        click(window, R.id.lt_start);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((NumberPickerView) popup.getContentView().findViewById(R.id.picker_hour)).setValue(8);
        popup.getContentView().findViewById(R.id.bt_start).performClick();
        assertEquals("08:00", ((TextView) window.findViewById(R.id.tv_timestart)).getText().toString());
        click(window, R.id.title_right);
        Intent result = shadowOf(window).getResultIntent();
        assertEquals("0,6", result.getStringExtra("execdays"));
        returnResult(window, link);
        assertTrue(shows(link, "08:00-23:59"));

        // opened again, the window shows what was picked
        click(link, R.id.tv_worktime);
        Activity again = next();
        assertEquals("08:00", ((TextView) again.findViewById(R.id.tv_timestart)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_week0)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_week3)).isChecked());

        // the actions menu's 延时 adds a delay to the linkage
        click(link, R.id.tv_adddo);
        popupClick(R.id.tv_yanshi);
        Activity delay = next();
        assertTrue(delay instanceof AddDelayActivity);
        ((NumberPickerView) delay.findViewById(R.id.picker_minute)).setValue(30);
        click(delay, R.id.title_right);
        returnResult(delay, link);
        assertTrue(shows(link, "0分30秒"));
    }

    /** Taps an entry of the popup menu shown last. */
    private static void popupClick(int id) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View entry = popup.getContentView().findViewById(id);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set to the screen that started it for a result, as Android does. */
    private static void returnResult(Activity finished, Activity starter) {
        assertTrue(finished.isFinishing());
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
