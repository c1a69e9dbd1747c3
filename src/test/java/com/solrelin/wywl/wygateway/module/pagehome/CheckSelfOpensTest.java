package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;

import org.junit.Test;

/**
 * The leakage self-check screen opens its schedule screen (CheckSelfActivity) for the same breaker, with its stored
 * schedule; a changed schedule is saved (set-selfcheck) and shown by the leakage screen as it reloads.
 */
public class CheckSelfOpensTest extends SignedInAppTest {

    @Test
    public void theScheduleRowOpensTheSelfCheckScheduleOfTheBreaker() throws Exception {
        signedInMain();
        hosts.backend.addGateway(PHONE, "GW1", "GW1A0001", "网关");
        hosts.backend.addDevice("GW1A0001", "W3S", "W3S00001", "总闸");
        Activity leakage = open(LeakageElectActivity.class, new Intent(app(), LeakageElectActivity.class)
                .putExtra("category", "W3S").putExtra("devno", "W3S00001"));
        waitFor("the stored schedule", () -> shows(leakage, "每月15日8:30"));
        click(leakage, R.id.rt_checktimer);
        Activity schedule = next();
        assertTrue(schedule instanceof CheckSelfActivity);
        assertEquals("W3S00001", schedule.getIntent().getStringExtra("devno"));
        // day, hour and minute of the 漏电自检 group, its time shown while it is enabled
        assertTrue(shows(schedule, "每月15日") && shows(schedule, "08:30"));

        // I5: changed to the 22nd at 19:45 on the day and time wheels, saved; back on the leakage screen, it reloads
        click(schedule, R.id.lt_day);
        View wheels = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) wheels.findViewById(R.id.picker_number)).setValue(21);
        wheels.findViewById(R.id.bt_start).performClick();
        click(schedule, R.id.lt_time);
        wheels = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((NumberPickerView) wheels.findViewById(R.id.picker_hour)).setValue(19);
        ((NumberPickerView) wheels.findViewById(R.id.picker_minute)).setValue(45);
        wheels.findViewById(R.id.bt_start).performClick();
        click(schedule, R.id.title_right);
        waitFor("the schedule saved", schedule::isFinishing);
        assertEquals("保存成功", lastToast());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(leakage);
        waitFor("the new schedule", () -> shows(leakage, "每月22日19:45"));
    }
}
