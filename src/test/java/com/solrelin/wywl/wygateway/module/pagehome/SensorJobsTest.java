/*
 * Each test builds a home with one device, feeds it readings through the gateway and backend
 * hosts, opens its home card, and polls the views with waitFor until the expected text shows.
 * Readings arrive as raw integers that the screens scale for display. homeListHas polls the static
 * device list held by HomePageFragment, and text reads a TextView's text for the wait conditions.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Jobs D15–D17: sensors and breakers opened from their home cards: live readings, history, alarms. */
public class SensorJobsTest extends DeviceHomeTest {

    /** Waits until the home's device list carries the device's report (screens without a subscription read it there). */
    private static void homeListHas(String devNo, java.util.function.Predicate<DeviceObject> reported) throws Exception {
        // Polls until the static device list holds an entry with this device number whose
        // DeviceObject passes the predicate; null entries and entries without a DeviceObject are
        // skipped rather than failing.
        waitFor("the home list updated", () -> {
            // The list stays null until the home page has loaded, so null counts as not yet rather
            // than as a failure.
            if (HomePageFragment.myHomeDevices == null) return false;
            for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
                if (d != null && devNo.equals(d.getDevNo()) && d.getDeviceObject() != null && reported.test(d.getDeviceObject())) return true;
            }
            return false;
        });
    }

    /**
     * The id must name a TextView on the activity's layout, otherwise the cast or the missing view
     * throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void d15SensorShowsItsLiveReadingsAndTodaysHistory() throws Exception {
        // One temperature-humidity device on the home; the reports below carry raw integers in
        // hundredths.
        homeWith("THS", "THS00001", "温湿度");
        hosts.gateways.report("THS00001", "temperature", 2356);
        hosts.gateways.report("THS00001", "humidity", 5678);
        Map<String, Object> reading = new HashMap<>();
        reading.put("temperature", 2100);
        reading.put("humidity", 4000);
        // A history reading stamped now, in seconds, so it falls in today's list; 2100 and 4000
        // are expected as 21°C and 40% below.
        hosts.backend.addReading("THS00001", System.currentTimeMillis() / 1000, reading);
        Activity sensor = openCard("温湿度");
        assertTrue(sensor instanceof RSTemActivity);
        // Live values are shown cut to whole units: 2356 reads as "23" (not 24), and 5678 as "56".
        waitFor("the live readings", () -> "23".equals(text(sensor, R.id.tv_wendu)) && "56".equals(text(sensor, R.id.tv_shidu)));
        click(sensor, R.id.tv_history);
        Activity history = next();
        assertTrue(history instanceof TemHistoryActivity);
        waitFor("today's reading listed", () -> shows(history, "温度:21°C; 湿度:40%"));
    }

    @Test
    public void d15DoorSensorCountsTodaysAlarms() throws Exception {
        // Seconds, matching the time field of the backend readings.
        long now = System.currentTimeMillis() / 1000;
        homeWith("IN4", "IN400001", "门磁");
        // Three readings today with states 1, 0, 1; only the two with state 1 count as triggers,
        // so the screen is expected to show 2.
        for (int state : new int[]{1, 0, 1}) hosts.backend.addReading("IN400001", now, java.util.Collections.<String, Object>singletonMap("state", state));
        // A trigger 172800 s (two days) earlier must stay out of today's count.
        hosts.backend.addReading("IN400001", now - 2 * 86400, java.util.Collections.<String, Object>singletonMap("state", 1));
        Activity in4 = openCard("门磁");
        assertTrue(in4 instanceof IN4Activity);
        waitFor("today's count", () -> "今日触发: 2次".equals(text(in4, R.id.tv_todaynum)));
    }

    @Test
    public void d16MouldedCaseBreakerShowsItsStateAndLeakageAndOpensItsData() throws Exception {
        homeWith("MB1M3", "MB1M0001", "塑壳断路器");
        // State 2 is expected to show the text "重合闸", and the leakage value 12.5 is expected as
        // "12.50mA" with two decimals.
        hosts.gateways.report("MB1M0001", "state", 2);
        hosts.gateways.report("MB1M0001", "maxphase", 1);
        hosts.gateways.report("MB1M0001", "resele", 12.5);
        // The breaker screen reads the home list instead of subscribing, so the test waits for the
        // leakage to land there before opening the card.
        homeListHas("MB1M0001", o -> o.getResele() == 12.5);
        Activity mccb = openCard("塑壳断路器");
        assertTrue(mccb instanceof MCCBActivity);
        waitFor("its state and leakage", () -> shows(mccb, "重合闸") && shows(mccb, "12.50mA"));
        // tv_sssj opens the real-time data screen.
        click(mccb, R.id.tv_sssj);
        assertTrue(next() instanceof WDateTimingActivity);
    }

    @Test
    public void d17ArcFaultDetectorShowsItsAlarmAndIsReset() throws Exception {
        homeWith("FAD", "FAD00001", "故障电弧");
        hosts.gateways.report("FAD00001", "warning", 1);
        // 1234 is in hundredths of an ampere and is expected as "12.34A".
        hosts.gateways.report("FAD00001", "electricity", 1234);
        Activity arc = openCard("故障电弧");
        assertTrue(arc instanceof FaultArcActivity);
        waitFor("the alarm and current", () -> shows(arc, app().getString(R.string.abnormal)) && shows(arc, "12.34A"));
        click(arc, R.id.tv_fuwei);
        // String.valueOf turns a missing command into "null", so the wait keeps polling instead of
        // throwing.
        waitFor("the reset sent", () -> String.valueOf(hosts.gateways.lastCommand("FAD00001")).startsWith("reset"));
        assertEquals("已发送复位指令", lastToast());
    }

    /** D17: the arc-fault screen opened without its device's data stays open. */
    @Test
    public void d17ArcFaultScreenWithoutItsDeviceOpens() throws Exception {
        homeWith("FAD", "FAD00001", "故障电弧");
        // Opened directly with no intent extras, so the screen has no device to show; it must
        // still not finish itself.
        Activity arc = open(FaultArcActivity.class);
        assertFalse(arc.isFinishing());
    }

    /** D16: an MB1M3's real-time data screen shows a voltage it reported. */
    @Test
    public void d16MouldedCaseBreakersRealTimeDataShowsWhatItReported() throws Exception {
        homeWith("MB1M3", "MB1M0001", "塑壳断路器");
        // 2305 is in tenths of a volt, so the data screen shows it as "230.50".
        hosts.gateways.report("MB1M0001", "voltage", 2305);
        Activity mccb = openCard("塑壳断路器");
        click(mccb, R.id.tv_sssj);
        Activity data = next();
        assertTrue(data instanceof WDateTimingActivity);
        waitFor("the voltage reported", () -> shows(data, "电压") && shows(data, "230.50"));
    }
}
