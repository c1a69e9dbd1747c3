/*
 * Drives the statistics tab end to end: statisticsTab signs up through the screens and puts a
 * gateway and a lamp into the new home on the test backend, each test then books hourly energy
 * records, and openTab logs in with the same phone and password and taps the tab. page polls the
 * tab's child fragments for the day, week or month page, title and listed read that page's views,
 * and tap presses its back arrow. Each test checks the current period's total, then steps back one
 * period and checks the earlier total, so statisticsTab has to run before openTab.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagestatistic.StatisticFragmentDay;
import com.solrelin.wywl.wygateway.module.pagestatistic.StatisticFragmentMonth;
import com.solrelin.wywl.wygateway.module.pagestatistic.StatisticFragmentWeek;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/** Jobs L1–L3: the home's energy use for a day, a week and a month on the statistics tab. */
public class StatisticJobsTest extends AppTest {

    /**
     * The account and ids shared by the helpers and tests; every energy record below is booked to
     * LAMP or to a socket added under GATEWAY.
     */
    static final String PHONE = "13800000008";
    static final String PASSWORD = "abc12345";
    static final String GATEWAY = "GW0002";
    static final String LAMP = "LAMP0002";

    /** Sign-up and login through the screens (as AccountJobsTest) with a lamp in the home, then Main → SA. */
    void statisticsTab() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, PHONE);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        // The agreement box is ticked only when the layout has one; without it the sign-up click
        // goes ahead anyway.
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(PHONE));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // Waits until the backend lists exactly one home for the phone, so the gateway is added
        // only once the sign-up's home exists.
        waitFor("sign-up", () -> hosts.backend.homeNames(PHONE).size() == 1);
        next();
        hosts.backend.addGateway(PHONE, "G2", GATEWAY, "网关");
        // The lamp is added under the gateway's id, so the gateway has to be added first.
        hosts.backend.addDevice(GATEWAY, "LIGHT", LAMP, "客厅灯");
    }

    FragmentActivity openTab() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // The tab is tapped only after the app has stored a non-zero home id under homeid2
        // following the login.
        waitFor("the home", () -> SPutils.getInt("homeid2") != 0);
        click(main, R.id.rb_main_gwc);
        return (FragmentActivity) main;
    }

    /**
     * Builds the hour key used for energy records: the current time moved by daysFromToday days
     * with its hour set, formatted as yyyy-MM-dd HH, so minutes and seconds drop out. For example
     * hour(0, 1) gives today's date followed by " 01", and hour(-7, 0) the same weekday a week
     * earlier followed by " 00"; the day shift rolls over month and year ends.
     */
    static String hour(int daysFromToday, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return new SimpleDateFormat("yyyy-MM-dd HH").format(c.getTime());
    }

    static <T extends Fragment> T page(FragmentActivity main, Class<T> type) throws Exception {
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals.
        final Fragment[] found = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            // The statistics tab is the fragment tagged "2" in Main's manager, and the pages sit
            // in its child manager; a page counts only once its view exists, since title, listed
            // and tap read that view, and with several matches the last one wins.
            for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("2").getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static String title(Fragment page) {
        // The tests match the end of this text, a tab followed by the total with two decimals, as
        // in "\t5.00".
        return ((TextView) page.getView().findViewById(R.id.tv_powertitle)).getText().toString();
    }

    static boolean listed(Fragment page, int list, String name) {
        ListView rows = page.getView().findViewById(list);
        // Each row is built through the adapter's getView with no view to reuse, so every item is
        // checked, not only the rows on screen.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView row = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_name);
            if (name.equals(row.getText().toString())) return true;
        }
        return false;
    }

    static void tap(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test starts polling the
        // title.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayShowsTodaysTotalRoomsAndDevicesThenThePreviousDay() throws Exception {
        statisticsTab();
        hosts.backend.addDevice(GATEWAY, "SOCKET", "PLUG0002", "插座");
        // Today's records: 1.5 + 2.0 on the lamp and 1.5 on the socket make the 5.00 expected
        // below; yesterday's 0.25 at hour 09 stays out until the page steps back a day.
        hosts.backend.addEnergy(LAMP, hour(0, 0), 1.5);
        hosts.backend.addEnergy(LAMP, hour(0, 1), 2.0);
        hosts.backend.addEnergy("PLUG0002", hour(0, 2), 1.5);
        hosts.backend.addEnergy(LAMP, hour(-1, 9), 0.25);
        FragmentActivity main = openTab();
        StatisticFragmentDay day = page(main, StatisticFragmentDay.class);
        waitFor("today's total", () -> title(day).endsWith("\t5.00"));
        assertTrue(listed(day, R.id.lv_roomlistview, "默认房间"));
        assertTrue(listed(day, R.id.lv_devicelistview, "客厅灯"));
        // the pie: lights 3.5 and sockets 1.5 of 5 kWh
        List<SliceValue> slices = ((PieChartView) day.getView().findViewById(R.id.pie_chartview)).getPieChartData().getValues();
        // Slice values are shares in percent: 3.5 / 5 × 100 = 70 for the first slice and 1.5 / 5 ×
        // 100 = 30 for the second, each within 0.01.
        assertEquals(70f, slices.get(0).getValue(), 0.01f);
        assertEquals(30f, slices.get(1).getValue(), 0.01f);
        tap(day, R.id.iv_timeback);
        // Yesterday holds only the 0.25 record, hence 0.25 after one step back.
        waitFor("yesterday's total", () -> title(day).endsWith("\t0.25"));
    }

    @Test
    public void weekShowsThisWeeksTotalThenThePreviousWeek() throws Exception {
        statisticsTab();
        hosts.backend.addEnergy(LAMP, hour(0, 0), 1.0);
        // Seven days back is the same weekday one week earlier, so the 4.0 record falls in the
        // previous week whatever today is, while the 1.0 at midnight today stays in this week.
        hosts.backend.addEnergy(LAMP, hour(-7, 0), 4.0);
        FragmentActivity main = openTab();
        StatisticFragmentWeek week = page(main, StatisticFragmentWeek.class);
        waitFor("this week's total", () -> title(week).endsWith("\t1.00"));
        tap(week, R.id.iv_timeback);
        waitFor("last week's total", () -> title(week).endsWith("\t4.00"));
    }

    @Test
    public void monthShowsThisMonthsTotalThenThePreviousMonth() throws Exception {
        statisticsTab();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Day 1 of the previous month, at the current hour, is always inside that month, so the
        // 6.0 record counts only once the page goes back one month, while today's 2.0 stays in
        // this month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        hosts.backend.addEnergy(LAMP, hour(0, 0), 2.0);
        hosts.backend.addEnergy(LAMP, new SimpleDateFormat("yyyy-MM-dd HH").format(lastMonth.getTime()), 6.0);
        FragmentActivity main = openTab();
        StatisticFragmentMonth month = page(main, StatisticFragmentMonth.class);
        waitFor("this month's total", () -> title(month).endsWith("\t2.00"));
        tap(month, R.id.iv_timeback);
        waitFor("last month's total", () -> title(month).endsWith("\t6.00"));
    }

    /** L1 on a phone whose language writes decimals with a comma: the day's page still shows its total. */
    @Test
    public void dayShowsTheTotalOnAPhoneThatWritesDecimalsWithAComma() throws Exception {
        Locale before = Locale.getDefault();
        // German writes decimals with a comma, so the title may read 1,50; the pattern checked
        // below accepts either separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            statisticsTab();
            hosts.backend.addEnergy(LAMP, hour(0, 0), 1.5);
            FragmentActivity main = openTab();
            StatisticFragmentDay day = page(main, StatisticFragmentDay.class);
            waitFor("today's total", () -> title(day).matches(".*\t1[.,]50"));
            List<SliceValue> slices = ((PieChartView) day.getView().findViewById(R.id.pie_chartview)).getPieChartData().getValues();
            // The lamp is the only device with energy, so its single slice holds the whole 100
            // percent.
            assertEquals(100f, slices.get(0).getValue(), 0.01f);
        } finally {
            // Restoring the locale in finally keeps later tests from running in German even when
            // an assertion fails.
            Locale.setDefault(before);
        }
    }
}
