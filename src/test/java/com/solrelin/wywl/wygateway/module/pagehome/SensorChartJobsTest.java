package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.solrelin.wywl.wygateway.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** D20: a ZS* sensor's card opens its chart screen, whose today/week/month pages load and sum the device's readings. */
public class SensorChartJobsTest extends DeviceHomeTest {

    @Test
    public void d20ADoorSensorsCardShowsItsCountsForTodayTheWeekAndTheMonth() throws Exception {
        homeWith("ZSD", "ZSD00001", "门磁");
        hosts.backend.setDeviceReadings("ZSD00001", "state", Arrays.asList("1", "", "2", "4"));
        Activity chart = openCard("门磁");
        assertTrue(chart instanceof ZSPlinechartActivity);
        assertTrue(shows(chart, "门磁"));
        TabLayout tabs = chart.findViewById(R.id.tb_tablayout);
        assertEquals(3, tabs.getTabCount());
        // each page (today, week, month) loads the readings itself and shows their sum
        List<Fragment> pages = ((FragmentActivity) chart).getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        for (Fragment page : pages) {
            assertTrue(page instanceof ZspItemFragment);
            waitFor("a page's count", () -> "7次".equals(((TextView) page.getView().findViewById(R.id.tv_num)).getText().toString()));
        }
    }
}
