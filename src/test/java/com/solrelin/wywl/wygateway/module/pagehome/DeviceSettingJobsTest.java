/*
 * Tests of a device's settings screen, each one reached through settingsOf. settingsOf builds the
 * home, opens the device's control screen from its card, taps its title icon and checks that
 * DeviceSettingActivity started. A test then works one settings row and checks either what
 * hosts.backend now stores for the device or what the next screen shows. Child screens' results
 * are handed back to the settings screen with receiveResult before the settings are saved. Log
 * screens are opened with logOpenedBy and read with firstDetail.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrelin.wywl.wygateway.R;

import org.junit.Test;

/** Jobs I1–I8: a device's settings screen, opened from its control screen's title icon. */
public class DeviceSettingJobsTest extends DeviceHomeTest {

    /**
     * homeWith signs up the fixed phone number, so each test calls this only once.
     */
    private Activity settingsOf(String category, String devNo, String name) throws Exception {
        homeWith(category, devNo, name);
        Activity sw = openCard(name);
        click(sw, R.id.title_image_right);
        Activity settings = next();
        assertTrue(settings instanceof DeviceSettingActivity);
        return settings;
    }

    /** Opens the settings row's log (OperationLogActivity). */
    private static Activity logOpenedBy(Activity settings, int row) throws Exception {
        click(settings, row);
        Activity log = next();
        assertTrue(log instanceof OperationLogActivity);
        return log;
    }

    /** The detail of the log's first (newest) row. */
    private static String firstDetail(Activity log) {
        // Child 0 is the first row laid out, which is the newest entry when the log is sorted
        // newest first.
        android.support.v7.widget.RecyclerView rows = log.findViewById(R.id.lv_listview);
        return ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_contentdetail)).getText().toString();
    }

    @Test
    public void i1RenamingTheDeviceIsSavedOnTheBackend() throws Exception {
        Activity settings = settingsOf("E1", "E1000001", "客厅灯");
        click(settings, R.id.lt_name);
        Activity editor = next();
        assertTrue(editor instanceof EditorRoomNameActivity);
        type(editor, R.id.et_name, "走廊灯");
        click(editor, R.id.title_right);
        // The editor's result code and intent are passed to the settings screen by hand, so the
        // new name appears there before the final save.
        shadowOf(settings).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(shows(settings, "走廊灯"));

        click(settings, R.id.lt_image);
        Activity icons = next();
        assertTrue(icons instanceof SelectDeviceClassActivity);
        android.widget.ExpandableListView kinds = icons.findViewById(R.id.expandableLv);
        waitFor("the icons offered", () -> kinds.getExpandableListAdapter() != null);
        // In an expanded list, flat position 0 is the first group's header and position 1 is that
        // group's first child, so the click below picks the first icon.
        kinds.expandGroup(0);
        // the first group's first icon
        kinds.performItemClick(null, 1, 0);
        shadowOf(settings).receiveResult(icons.getIntent(), shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        // One save sends both changes. The backend's place path must contain the new name as a
        // segment, and its icon must be the one picked.
        click(settings, R.id.title_right);
        waitFor("the new name saved", () -> hosts.backend.devicePlace("E1000001").contains("/走廊灯/"));
        org.junit.Assert.assertEquals("icon/E1/吊灯", hosts.backend.deviceIcon("E1000001"));
    }

    @Test
    public void i2TheOperationLogListsWhatWasDoneNewestFirst() throws Exception {
        Activity settings = settingsOf("E1", "E1000001", "客厅灯");
        hosts.backend.logOperation("E1000001", "开关", "打开");
        hosts.backend.logOperation("E1000001", "开关", "关闭");
        // The two entries are logged in this order. The later one, "关闭", must therefore head the
        // list, and each row shows the default room and the device name joined by "|".
        Activity log = logOpenedBy(settings, R.id.lt_caozuo);
        waitFor("both entries", () -> shows(log, "打开") && shows(log, "关闭"));
        org.junit.Assert.assertEquals("关闭", firstDetail(log));
        assertTrue(shows(log, "默认房间|客厅灯"));
    }

    @Test
    public void i7ThePanelsMountingIsChosenAndSaved() throws Exception {
        Activity settings = settingsOf("MPAD", "MPAD0001", "情景面板");
        click(settings, R.id.lt_chufaleixing);
        // The mounting choices are in a list the screen keeps in a private field, read here by
        // reflection. Choosing item 1 must show its label and store putType 1.
        android.widget.ListView choices = org.robolectric.util.ReflectionHelpers.getField(settings, "lv_listview");
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertTrue(shows(settings, "横装"));
        click(settings, R.id.title_right);
        // deviceConfig is null until something has been saved, so it is checked for null before
        // contains is called.
        waitFor("the mounting saved", () -> hosts.backend.deviceConfig("MPAD0001") != null
                && hosts.backend.deviceConfig("MPAD0001").contains("\"putType\":1"));
        waitFor("settings closed", settings::isFinishing);
    }

    @Test
    public void i3TheBreakersEnergyIsTotalledForTheDayAndTheWeek() throws Exception {
        Activity settings = settingsOf("QF1", "QF100001", "总闸");
        // Empty values count as zero. The day's readings 1.5 and 2 add up to the 3.50 shown, and
        // the week's 10 and 12.25 add up to 22.25.
        hosts.backend.usedEnergy("QF100001", "day", "1.5", "", "2");
        hosts.backend.usedEnergy("QF100001", "week", "10", "12.25", "", "", "", "", "");
        click(settings, R.id.lt_nenghao);
        Activity energy = next();
        assertTrue(energy instanceof EnergyStatisticsActivity);
        // opened on the day
        waitFor("the day's total", () -> ((android.widget.TextView) energy.findViewById(R.id.tv_timetitle)).getText().toString().endsWith("3.50"));
        click(energy, R.id.tv_week);
        waitFor("the week's total", () -> shows(energy, "本周22.25"));
    }

    @Test
    public void i6TheSafeBoxsPasswordIsSwitchedOn() throws Exception {
        Activity settings = settingsOf("EIBOX", "EIBOX001", "保密箱");
        click(settings, R.id.lt_password);
        Activity password = next();
        assertTrue(password instanceof SecurityPasswordActivity);
        // Turning the switch on is saved straight away; no title button is pressed before SetUse 1
        // is stored.
        click(password, R.id.security_psw_switch);
        waitFor("the password switched on", () -> hosts.backend.deviceConfig("EIBOX001") != null
                && hosts.backend.deviceConfig("EIBOX001").contains("\"SetUse\":1"));
    }

    @Test
    public void i6TheLocksRemoteUnlockPasswordIsSaved() throws Exception {
        Activity settings = settingsOf("ZIDL", "ZIDL0001", "门锁");
        click(settings, R.id.lt_setpassword);
        Activity password = next();
        assertTrue(password instanceof SetLockPasswordActivity);
        type(password, R.id.et_password, "135790");
        click(password, R.id.title_right);
        waitFor("the password saved", () -> hosts.backend.deviceConfig("ZIDL0001") != null
                && hosts.backend.deviceConfig("ZIDL0001").contains("\"password\":\"135790\""));
        waitFor("the password screen closed", password::isFinishing);
    }

    /** I8: an input module's trigger type, once set, is kept when its settings are saved again. */
    @Test
    public void i8TheInputModulesTriggerTypeIsKeptWhenItsSettingsAreSavedAgain() throws Exception {
        Activity settings = settingsOf("IN4", "IN400001", "门磁");
        click(settings, R.id.lt_chufaleixing);
        // This row asks for confirmation first (tv_right). It then offers a popup whose
        // tv_commompeople option is expected to store ioTriggerType 1.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_commompeople).performClick();
        click(settings, R.id.title_right);
        waitFor("the trigger type saved", () -> hosts.backend.deviceConfig("IN400001") != null
                && hosts.backend.deviceConfig("IN400001").contains("\"ioTriggerType\":1"));
        // the settings opened again on the device as stored now, and saved as they are
        com.solrelin.wywl.wygateway.bean.DeviceDateBean device = com.solrelin.wywl.wygateway.utils.JsonUtils.parseJsonToBean(
                settings.getIntent().getStringExtra("data"), com.solrelin.wywl.wygateway.bean.DeviceDateBean.class);
        // The device data from the intent is rebuilt with its params replaced by the stored
        // config, so the second settings screen starts from the saved trigger type and must keep
        // it when saved unchanged.
        device.setDevParams(hosts.backend.deviceConfig("IN400001"));
        Activity again = open(DeviceSettingActivity.class, new android.content.Intent(app(), DeviceSettingActivity.class)
                .putExtra("data", com.solrelin.wywl.wygateway.utils.JsonUtils.parseBeantojson(device)));
        click(again, R.id.title_right);
        waitFor("settings closed", again::isFinishing);
        assertTrue(hosts.backend.deviceConfig("IN400001").contains("\"ioTriggerType\":1"));
    }

    /** A breaker's settings show no camera, arming or MB1M3 rows. */
    @Test
    public void aBreakersSettingsShowNoCameraArmingOrMb1m3Rows() throws Exception {
        Activity settings = settingsOf("QF1", "QF100001", "总闸");
        // For a breaker none of these rows may be visible, while the energy row is.
        for (int row : new int[] {R.id.lt_camera, R.id.lt_bufang, R.id.lt_mccb_shijian, R.id.lt_mccb_baohu, R.id.lt_mccb_canshu}) {
            assertFalse(settings.findViewById(row).isShown());
        }
        assertTrue(settings.findViewById(R.id.lt_nenghao).isShown());
    }

    /** The owner of a camera sees its camera and arming rows. */
    @Test
    public void aCamerasOwnerSeesTheCameraAndArmingRows() throws Exception {
        Activity settings = settingsOf("CAM", "D81234567", "门口摄像头");
        assertTrue(settings.findViewById(R.id.lt_camera).isShown());
        assertTrue(settings.findViewById(R.id.lt_bufang).isShown());
    }

    /** I2: a FAD's alarm log lists the warnings the backend holds for it, newest first. */
    @Test
    public void i2TheArcFaultDetectorsAlarmLogListsItsWarningsNewestFirst() throws Exception {
        Activity settings = settingsOf("FAD", "FAD00001", "故障电弧");
        // Alarm times are in seconds since the epoch. The first alarm is one minute older, so the
        // second one must head the log.
        long now = System.currentTimeMillis() / 1000;
        hosts.backend.deviceAlarm("FAD00001", "电弧报警", now - 60);
        hosts.backend.deviceAlarm("FAD00001", "过流报警", now);
        Activity log = logOpenedBy(settings, R.id.lt_geaalarmlog);
        // Each row's detail is the category name with the alarm text appended directly after it.
        waitFor("both warnings", () -> shows(log, "故障电弧电弧报警") && shows(log, "故障电弧过流报警"));
        org.junit.Assert.assertEquals("故障电弧过流报警", firstDetail(log));
    }
}
