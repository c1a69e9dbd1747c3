package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Jobs D3–D20: each device type's control screen opened from its home card, commands to the device, its report shown. */
public class DeviceTypesJobsTest extends DeviceHomeTest {

    private static void drag(SeekBar slider, int to) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(slider).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(slider);
        slider.setProgress(to);
        l.onStopTrackingTouch(slider);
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
        waitFor("the light on", () -> Integer.valueOf(1).equals(state("ZIL00001", "state")));

        drag(light.findViewById(R.id.seekbar_light), 128);
        waitFor("the light at 128", () -> Integer.valueOf(128).equals(state("ZIL00001", "brightness")));
        assertTrue(shows(light, "51%"));

        drag(light.findViewById(R.id.seekbar_sewen), 30);
        waitFor("the light at cct 70", () -> Integer.valueOf(70).equals(state("ZIL00001", "cct")));
    }

    @Test
    public void d7AirConditionerTurnsOnAndRaisesItsSetTemperature() throws Exception {
        homeWith("GAC", "GAC00001", "空调");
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
        homeWith("NAIR", "NAIR0001", "新风");
        hosts.gateways.report("NAIR0001", "mode", "2");
        hosts.gateways.report("NAIR0001", "speed", 3);
        Activity air = openCard("新风");
        assertTrue(air instanceof NewAirFlyActivity);
        click(air, R.id.tv_switch);
        waitFor("the unit on", () -> Integer.valueOf(1).equals(state("NAIR0001", "state")));
        waitFor("the screen offering off", () -> "关机".equals(text(air, R.id.tv_switch)));
        assertTrue(shows(air, "高速"));
        assertTrue(shows(air, "内循环"));
    }

    @Test
    public void d8FloorHeatingTurnsOnAndShowsItsTemperaturesInManualMode() throws Exception {
        homeWith("FHT", "FHT00001", "地暖");
        hosts.gateways.report("FHT00001", "mode", "0");
        hosts.gateways.report("FHT00001", "temperature", 2356);
        hosts.gateways.report("FHT00001", "settemp", 225);
        Activity floor = openCard("地暖");
        assertTrue(floor instanceof FloorHeatingActivity);
        click(floor, R.id.tv_switch);
        waitFor("the heating on", () -> Integer.valueOf(1).equals(state("FHT00001", "state")));
        waitFor("the screen offering off", () -> "关机".equals(text(floor, R.id.tv_switch)));
        assertTrue(shows(floor, "当前温度：23.6℃"));
        assertEquals("22.5", text(floor, R.id.tv_current_setwd));
        click(floor, R.id.iv_shoudong_add);
        assertEquals("23.0", text(floor, R.id.tv_current_setwd));
    }

    @Test
    public void d10MusicPlayerTurnsOnPlaysSkipsAndTakesTheVolume() throws Exception {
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
        waitFor("the next song asked", () -> hosts.gateways.lastCommand("MP000001").contains("musicnext"));
        drag(music.findViewById(R.id.seekbar_light), 9);
        waitFor("the volume at 9", () -> Integer.valueOf(9).equals(state("MP000001", "voice")));
    }

    @Test
    public void d11DoorLockOpensAndListsItsAlarms() throws Exception {
        homeWith("ZIDL", "ZIDL0001", "门锁");
        hosts.gateways.report("ZIDL0001", "batPercentage", 15);
        Activity lock = openCard("门锁");
        assertTrue(lock instanceof SwitchLockActivity);
        waitFor("the battery shown", () -> shows(lock, "15%"));
        click(lock, R.id.bt_open);
        waitFor("the door opened", () -> Integer.valueOf(1).equals(state("ZIDL0001", "state")));
        click(lock, R.id.rt_todaynum);
        assertTrue(next() instanceof LockWarnRecordActivity);
    }

    @Test
    public void d4RgbStripTurnsOnAndSwitchesToWhiteWhichIsSaved() throws Exception {
        homeWith("RGB", "RGB00001", "灯带");
        Activity strip = openCard("灯带");
        assertTrue(strip instanceof SwitchRGBActivity);
        click(strip, R.id.iv_switch);
        waitFor("the strip on", () -> Integer.valueOf(1).equals(state("RGB00001", "state")));
        click(strip, R.id.tv_whitecolor);
        waitFor("the strip white", () -> Integer.valueOf(10).equals(state("RGB00001", "work")));
        assertEquals(127, state("RGB00001", "brightness"));
        waitFor("white saved", () -> hosts.backend.deviceSettings("RGB00001") != null
                && "white".equals(hosts.backend.deviceSettings("RGB00001").get("work").getAsString()));
    }

    @Test
    public void d15SensorShowsItsLiveReadingsAndTodaysHistory() throws Exception {
        homeWith("THS", "THS00001", "温湿度");
        hosts.gateways.report("THS00001", "temperature", 2356);
        hosts.gateways.report("THS00001", "humidity", 5678);
        Map<String, Object> reading = new HashMap<>();
        reading.put("temperature", 2100);
        reading.put("humidity", 4000);
        hosts.backend.addReading("THS00001", System.currentTimeMillis() / 1000, reading);
        Activity sensor = openCard("温湿度");
        assertTrue(sensor instanceof RSTemActivity);
        waitFor("the live readings", () -> "23".equals(text(sensor, R.id.tv_wendu)) && "56".equals(text(sensor, R.id.tv_shidu)));
        click(sensor, R.id.tv_history);
        Activity history = next();
        assertTrue(history instanceof TemHistoryActivity);
        waitFor("today's reading listed", () -> shows(history, "温度:21°C; 湿度:40%"));
    }

    @Test
    public void d16MouldedCaseBreakerShowsItsStateAndLeakageAndOpensItsData() throws Exception {
        homeWith("MB1M3", "MB1M0001", "塑壳断路器");
        hosts.gateways.report("MB1M0001", "state", 2);
        hosts.gateways.report("MB1M0001", "maxphase", 1);
        hosts.gateways.report("MB1M0001", "resele", 12.5);
        Activity mccb = openCard("塑壳断路器");
        assertTrue(mccb instanceof MCCBActivity);
        waitFor("its state and leakage", () -> shows(mccb, "重合闸") && shows(mccb, "12.50mA"));
        click(mccb, R.id.tv_sssj);
        assertTrue(next() instanceof WDateTimingActivity);
    }

    @Test
    public void d17ArcFaultDetectorShowsItsAlarmAndIsReset() throws Exception {
        homeWith("FAD", "FAD00001", "故障电弧");
        hosts.gateways.report("FAD00001", "warning", 1);
        hosts.gateways.report("FAD00001", "electricity", 1234);
        Activity arc = openCard("故障电弧");
        assertTrue(arc instanceof FaultArcActivity);
        waitFor("the alarm and current", () -> shows(arc, app().getString(R.string.abnormal)) && shows(arc, "12.34A"));
        click(arc, R.id.tv_fuwei);
        waitFor("the reset sent", () -> String.valueOf(hosts.gateways.lastCommand("FAD00001")).startsWith("reset"));
        assertEquals("已发送复位指令", lastToast());
    }

    @Test
    public void d12RemotePadOpensAllItsChannelsThenTogglesOne() throws Exception {
        hosts.backend.setProtoInfo("ZELP0001", "elp2");
        homeWith("ZELP", "ZELP0001", "多功能面板");
        Activity pad = openCard("多功能面板");
        assertTrue(pad instanceof SwitchZelpPadActivity);
        click(pad, R.id.tv_switch_open);
        waitFor("both channels on", () -> Integer.valueOf(1).equals(state("ZELP0001", "switch1"))
                && Integer.valueOf(1).equals(state("ZELP0001", "switch2")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(pad, R.id.bt_1);
        waitFor("channel 1 off", () -> Integer.valueOf(0).equals(state("ZELP0001", "switch1")));
        assertEquals(1, state("ZELP0001", "switch2"));
    }

    @Test
    public void d20MotionSensorChartsCountTodaysActions() throws Exception {
        homeWith("ZSP", "ZSP00001", "人体感应");
        hosts.gateways.report("ZSP00001", "state", 1);
        hosts.backend.setStatistics("ZSP00001", "day", "state", java.util.Arrays.asList("1", "", "2", "3"));
        Activity chart = openCard("人体感应");
        assertTrue(chart instanceof ZSPlinechartActivity);
        waitFor("today's count", () -> shows(chart, "6次") && shows(chart, "今日动作次数") && shows(chart, "有人"));
    }
}
