/*
 * Drives each device screen from its home card as a user would, checking both directions: taps and
 * slider drags must reach the simulated device as state changes, and values the device reports
 * must appear on screen. Each test builds a one-device home with homeWith. Some tests also report
 * values through hosts before the card opens, so the screen finds them on arrival. The test then
 * alternates an action with a waitFor on the device's state or the screen's text, because replies
 * arrive asynchronously.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Jobs D3–D11: lights, climate, music and lock screens opened from their home cards, commands to the device, its report shown. */
public class DeviceTypesJobsTest extends DeviceHomeTest {

    /**
     * Replays a whole touch through the listener that Robolectric's shadow holds: start tracking,
     * set the progress, stop tracking. Setting the progress alone would skip both callbacks, so a
     * screen that sends its command only when tracking stops would send nothing.
     */
    private static void drag(SeekBar slider, int to) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(slider).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(slider);
        slider.setProgress(to);
        l.onStopTrackingTouch(slider);
    }

    /** Waits until the home's device list carries the device's report (screens without a subscription read it there). */
    private static void homeListHas(String devNo, java.util.function.Predicate<DeviceObject> reported) throws Exception {
        // HomePageFragment's static list is null until the home has loaded. A row counts only if
        // its number matches, its device object exists and that object passes the predicate, so a
        // row with no report yet keeps the wait going.
        waitFor("the home list updated", () -> {
            if (HomePageFragment.myHomeDevices == null) return false;
            for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
                if (d != null && devNo.equals(d.getDevNo()) && d.getDeviceObject() != null && reported.test(d.getDeviceObject())) return true;
            }
            return false;
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void d3SmartLightTurnsOnAndTakesBrightnessAndColourTemperature() throws Exception {
        homeWith("ZIL", "ZIL00001", "智能灯");
        Activity light = openCard("智能灯");
        assertTrue(light instanceof SwitchSmartLightActivity);
        click(light, R.id.iv_switch);
        // Waits on the device's own state, not the screen, so the command must have travelled to
        // the device.
        waitFor("the light on", () -> Integer.valueOf(1).equals(state("ZIL00001", "state")));

        drag(light.findViewById(R.id.seekbar_light), 128);
        waitFor("the light at 128", () -> Integer.valueOf(128).equals(state("ZIL00001", "brightness")));
        // The slider position and the label differ: 128 is expected to read as 51%.
        waitFor("its brightness shown", () -> shows(light, "51%"));

        drag(light.findViewById(R.id.seekbar_sewen), 30);
        // The value sent is not the slider position: 30 on the colour temperature slider is
        // expected to reach the device as cct 70.
        waitFor("the light at cct 70", () -> Integer.valueOf(70).equals(state("ZIL00001", "cct")));
    }

    @Test
    public void d7AirConditionerTurnsOnAndRaisesItsSetTemperature() throws Exception {
        homeWith("GAC", "GAC00001", "空调");
        // Reported before the screen opens, so 24 is already the set temperature the screen reads;
        // one tap on add must then take it to 25.
        hosts.gateways.report("GAC00001", "settemp", 24);
        Activity ac = openCard("空调");
        assertTrue(ac instanceof SwitchConditionerActivity);
        click(ac, R.id.tv_switch);
        waitFor("the unit on", () -> Integer.valueOf(1).equals(state("GAC00001", "state")));
        waitFor("the screen offering off", () -> shows(ac, "关机"));
        waitFor("the set temperature shown", () -> shows(ac, "24"));
        click(ac, R.id.iv_add);
        waitFor("the unit at 25", () -> Integer.valueOf(25).equals(state("GAC00001", "settemp")));
        waitFor("25 shown", () -> shows(ac, "25"));
    }

    @Test
    public void d9FreshAirUnitTurnsOnAndShowsItsSpeedAndMode() throws Exception {
        hosts.backend.setDeviceField("NAIR0001", "protoInfo", "b001-1-1");
        homeWith("NAIR", "NAIR0001", "新风");
        // The mode is reported as the string "2" and the speed as the number 3; their labels are
        // checked once the unit is on.
        hosts.gateways.report("NAIR0001", "mode", "2");
        hosts.gateways.report("NAIR0001", "speed", 3);
        Activity air = openCard("新风");
        assertTrue(air instanceof NewAirFlyActivity);
        click(air, R.id.tv_switch);
        waitFor("the unit on", () -> Integer.valueOf(1).equals(state("NAIR0001", "state")));
        waitFor("the screen offering off", () -> "关机".equals(text(air, R.id.tv_switch)));
        // Checked without waiting: the reported speed and mode must be on screen by the time the
        // switch's label has changed.
        assertTrue(shows(air, "高速"));
        assertTrue(shows(air, "内循环"));
        assertEquals(View.VISIBLE, air.findViewById(R.id.tv_allready_open).getVisibility());
    }

    @Test
    public void d8FloorHeatingTurnsOnAndShowsItsTemperaturesInManualMode() throws Exception {
        homeWith("FHT", "FHT00001", "地暖");
        hosts.gateways.report("FHT00001", "mode", "0");
        // The two temperatures use different scales: 2356 is expected as 23.6℃ (hundredths rounded
        // to one place) and 225 as 22.5 (tenths).
        hosts.gateways.report("FHT00001", "temperature", 2356);
        hosts.gateways.report("FHT00001", "settemp", 225);
        Activity floor = openCard("地暖");
        assertTrue(floor instanceof FloorHeatingActivity);
        click(floor, R.id.tv_switch);
        waitFor("the heating on", () -> Integer.valueOf(1).equals(state("FHT00001", "state")));
        waitFor("the screen offering off", () -> "关机".equals(text(floor, R.id.tv_switch)));
        assertTrue(shows(floor, "当前温度：23.6℃"));
        assertEquals("22.5", text(floor, R.id.tv_current_setwd));
        // Checked without waiting, so the step must show on screen at once: one tap takes 22.5 to
        // 23.0, a step of 0.5.
        click(floor, R.id.iv_shoudong_add);
        assertEquals("23.0", text(floor, R.id.tv_current_setwd));
        click(floor, R.id.tv_childclock);
        waitFor("the child lock on", () -> Integer.valueOf(1).equals(state("FHT00001", "childlock")));
        waitFor("the lock shown", () -> shows(floor, "童锁已启用"));
    }

    @Test
    public void d10MusicPlayerTurnsOnPlaysSkipsBothWaysAndTakesTheVolume() throws Exception {
        homeWith("MP", "MP000001", "背景音乐");
        hosts.gateways.report("MP000001", "mute", "0");
        hosts.gateways.report("MP000001", "musicname", "春天");
        Activity music = openCard("背景音乐");
        assertTrue(music instanceof SwitchMusicActivity);
        waitFor("the song shown", () -> shows(music, "春天"));
        click(music, R.id.lt_switch);
        waitFor("the player on", () -> Integer.valueOf(1).equals(state("MP000001", "state")));
        click(music, R.id.iv_stop);
        waitFor("playing", () -> Integer.valueOf(1).equals(state("MP000001", "playstate")));
        click(music, R.id.iv_next);
        // Skipping changes no state field, so the test looks for the command name in the last
        // command sent to the device.
        waitFor("the next song asked", () -> hosts.gateways.lastCommand("MP000001").contains("musicnext"));
        click(music, R.id.iv_befor);
        waitFor("the previous song asked", () -> hosts.gateways.lastCommand("MP000001").contains("musicprev"));
        // The music screen uses the id seekbar_light for its volume slider.
        drag(music.findViewById(R.id.seekbar_light), 9);
        waitFor("the volume at 9", () -> Integer.valueOf(9).equals(state("MP000001", "voice")));
        click(music, R.id.iv_jingyin);
        waitFor("muted", () -> Integer.valueOf(1).equals(state("MP000001", "mute")));
    }

    /** Whether the alarm log lists the alarm (its rows laid out as on a phone). */
    private static boolean lists(Activity log, String alarm) {
        RecyclerView list = log.findViewById(R.id.lv_listview);
        // Measuring and laying the list out at a phone-sized 480 by 800 makes the RecyclerView
        // bind its rows; without a layout it has no child views for shows to search.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return shows(log, alarm);
    }

    @Test
    public void d11DoorLockOpensAndListsItsAlarmsOfTodayThenOfAPickedDay() throws Exception {
        // Alarm times are given in seconds, so now is too. The second alarm is 3 × 86400 s (three
        // days) earlier, which keeps it out of today's log.
        long now = System.currentTimeMillis() / 1000;
        homeWith("ZIDL", "ZIDL0001", "门锁");
        hosts.backend.deviceAlarm("ZIDL0001", "防拆报警", now);
        hosts.backend.deviceAlarm("ZIDL0001", "机械钥匙报警", now - 3 * 86400);
        hosts.gateways.report("ZIDL0001", "batPercentage", 15);
        // The lock screen takes the battery from the home list, so the report must reach that list
        // before the card opens, or 15% would not show.
        homeListHas("ZIDL0001", o -> o.getBatPercentage() == 15);
        Activity lock = openCard("门锁");
        assertTrue(lock instanceof SwitchLockActivity);
        waitFor("the battery shown", () -> shows(lock, "15%"));
        click(lock, R.id.bt_open);
        waitFor("the door opened", () -> Integer.valueOf(1).equals(state("ZIDL0001", "state")));
        click(lock, R.id.rt_todaynum);
        Activity log = next();
        assertTrue(log instanceof LockWarnRecordActivity);
        waitFor("today's alarm", () -> lists(log, "防拆报警"));
        // Checked after today's alarm is listed, so the absence of the older alarm means it was
        // filtered out, not still loading.
        assertFalse(lists(log, "机械钥匙报警"));

        Calendar day = Calendar.getInstance();
        // Turns the same seconds back into milliseconds, so the picker gets the local calendar day
        // of the older alarm.
        day.setTimeInMillis((now - 3 * 86400) * 1000);
        click(log, R.id.title_right);
        // The title's right button opens a date picker, which is the latest dialog; setting its
        // date and pressing positive stands in for picking a day.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("that day's alarm", () -> lists(log, "机械钥匙报警"));
        assertFalse(lists(log, "防拆报警"));
    }

    @Test
    public void d4RgbStripTurnsOnAndSwitchesToWhiteWhichIsSaved() throws Exception {
        homeWith("RGB", "RGB00001", "灯带");
        Activity strip = openCard("灯带");
        assertTrue(strip instanceof SwitchRGBActivity);
        click(strip, R.id.iv_switch);
        waitFor("the strip on", () -> Integer.valueOf(1).equals(state("RGB00001", "state")));
        click(strip, R.id.tv_whitecolor);
        // Choosing white is expected to set work to 10 on the device and to save the word white in
        // the device's settings on the backend.
        waitFor("the strip white", () -> Integer.valueOf(10).equals(state("RGB00001", "work")));
        waitFor("white saved", () -> hosts.backend.deviceSettings("RGB00001") != null
                && "white".equals(hosts.backend.deviceSettings("RGB00001").get("work").getAsString()));
        // the white level sent is the one saved
        assertEquals(hosts.backend.deviceSettings("RGB00001").get("brightnesswhite").getAsInt(), state("RGB00001", "brightness"));
        drag(strip.findViewById(R.id.seekbar_lightwhite), 255);
        waitFor("white at full", () -> Integer.valueOf(255).equals(state("RGB00001", "brightness")));
        assertTrue(shows(strip, "100%"));
    }
}
