/*
 * Drives the smart tab's scene and linkage editors end to end. A test seeds hosts.backend through
 * home(), logs in to the smart tab, walks the editor and its pickers, and saves. It then reads the
 * JSON body that hosts.backend stored and checks its fields. Pickers are started for a result, and
 * handBack passes a finished picker's result code and intent to the screen that started it, so
 * each handBack must follow the picker's confirm click. Popups are reached through private fields
 * by reflection. Shared lookups come from SmartJobsTest, and one test sets the static
 * HomePageFragment.myHomeDevices directly and clears it at its end.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.module.pagehome.AddDoDevicesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddLaunchDevicesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddLinkDevicesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddLinkWorkTimeActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddSelectLinkActivvity;
import com.solrelin.wywl.wygateway.module.pagehome.AddTimingSceneActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AllSceneActivity;
import com.solrelin.wywl.wygateway.module.pagehome.MyScenesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.OutconditionActivity;
import com.solrelin.wywl.wygateway.module.pagehome.OutconditionSelectActivity;
import com.solrelin.wywl.wygateway.module.pagehome.TimesClockActivity;
import com.google.gson.JsonObject;
import com.solrelin.wywl.wygateway.module.pagesmart.AddLinkActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.AddScenseActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.IntelligentCenterActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartLinkFragment;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartScenesFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Jobs K5 (create a scene), K7 (create a linkage), K8 (edit a linkage), J4 (scene schedule) and J5 (linkage time window) through the smart tab's editors; K1's cloud badge on what they save. */
public class SmartCreateJobsTest extends SignedInAppTest {

    /**
     * The gateway's number; devices are added under it, so each picker lists exactly one device,
     * LAMP.
     */
    static final String GATEWAY = "GW0015";
    static final String LAMP = "LAMP0015";

    /** A signed-up owner whose home has a (cloud) gateway with a lamp. */
    void home() throws Exception {
        signUp();
        // The gateway is added under the name "G2"; the hub test uses a different gateway.
        hosts.backend.addGateway(PHONE, "G2", GATEWAY, "网关");
        hosts.backend.addDevice(GATEWAY, "LIGHT", LAMP, "客厅灯");
    }

    /** The owner logged in on the smart tab. */
    Activity smartTab() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_main_fenlei);
        // The loop body is empty on purpose: each getNextStartedActivity call removes one intent,
        // so this drains everything started so far and leaves next() with only what the test
        // opens.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // forget what Main started for the system on its own
        }
        return main;
    }

    /** The hand-back of a picker the screen started for a result. */
    static void handBack(Activity to, Activity picker) {
        // The picker must already have called finish, so its result code and intent are final
        // before they are read.
        assertTrue(picker.isFinishing());
        // receiveResult matches the picker's own start intent against the requests the caller
        // made, so the result reaches the caller's onActivityResult with the right request code.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Unlike MineJobsTest's version, this one clicks the item itself and idles, so callers can go
     * straight to the next screen.
     */
    static void popupItem(Activity activity, String field, int id) throws Exception {
        java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(activity);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The scene editor's icon: the picker's first one, handed back. */
    static void pickTheFirstIcon(Activity editor) throws Exception {
        click(editor, R.id.lt_image);
        Activity icons = next();
        assertTrue(icons instanceof AllSceneActivity);
        GridView grid = icons.findViewById(R.id.grid_view);
        waitFor("the icons", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // A null view with position 0 is enough to fire the grid's item listener for the first
        // icon.
        grid.performItemClick(null, 0, 0);
        click(icons, R.id.title_right);
        handBack(editor, icons);
    }

    /** The scene editor's action on the home's one device, the lamp, set to on. */
    static void addTheLampTurnedOn(Activity editor) throws Exception {
        click(editor, R.id.tv_addshebei);
        popupItem(editor, "selectRWPopupWindow", R.id.tv_shebei);
        Activity devices = next();
        assertTrue(devices instanceof AddDoDevicesActivity);
        // The header counts one device, matching the single lamp that home() seeds.
        assertTrue(shows(devices, "全部设备(1)"));
        // click acts on the first view with this id, which is the only row's tick box.
        click(devices, R.id.check_view);
        click(devices, R.id.title_right);
        RecyclerView actions = editor.findViewById(R.id.my_station_list);
        waitFor("the lamp's action", () -> actions.getChildCount() == 1);
        actions.getChildAt(0).performClick();
        pickOption(editor, "开");
        // The row shows the chosen option's text once the popup has been confirmed and the list
        // redrawn.
        waitFor("the lamp's action set", () -> SmartJobsTest.find(actions.getChildAt(0), "开") != null);
    }

    @Test
    public void aNewSceneWithAnIconADeviceAndALinkageActionIsSavedAsACloudScene() throws Exception {
        home();
        // A seeded linkage gives the scene's linkage action exactly one row to pick.
        hosts.backend.addLinkage(PHONE, "有人开灯");
        Activity main = smartTab();
        click(main, R.id.tv_addscense);
        Activity editor = next();
        assertTrue(editor instanceof AddScenseActivity);
        type(editor, R.id.et_scenename, "回家");

        pickTheFirstIcon(editor);
        addTheLampTurnedOn(editor);

        click(editor, R.id.tv_addshebei);
        popupItem(editor, "selectRWPopupWindow", R.id.tv_liandong);
        Activity links = next();
        assertTrue(links instanceof AddSelectLinkActivvity);
        ListView rows = links.findViewById(R.id.lv_listview);
        waitFor("the linkages", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        click(links, R.id.title_right);
        handBack(editor, links);

        click(editor, R.id.title_right);
        // equals on the whole list also proves that no other scene was saved alongside.
        waitFor("saved and closed", () -> hosts.backend.smartNames(PHONE, "scene").equals(Arrays.asList("回家"))
                && editor.isFinishing());
        JsonObject body = hosts.backend.smartBody(PHONE, "scene", "回家");
        // The linkage picked in the linkage picker is stored by name under sceneActions.
        assertEquals("有人开灯", body.getAsJsonArray("sceneActions").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject lamp = body.getAsJsonArray("deviceActions").get(0).getAsJsonObject();
        assertEquals(LAMP, lamp.get("devNo").getAsString());
        // The option picked in addTheLampTurnedOn is stored as value 1 in the lamp's first action
        // parameter.
        assertEquals(1, lamp.getAsJsonArray("actionParams").get(0).getAsJsonObject().get("value").getAsInt());
        listedAsCloud(main, editor, SmartScenesFragment.class, "回家");
    }

    /** K1: back on the smart tab, the page lists what the editor saved as run in the cloud. */
    static void listedAsCloud(Activity main, Activity editor, Class<? extends Fragment> page, String name) throws Exception {
        // The editor was started by the main screen, so its result goes there before the list is
        // checked.
        handBack(main, editor);
        ListView rows = SmartJobsTest.list(SmartJobsTest.page((FragmentActivity) main, page));
        waitFor(name + " listed", () -> SmartJobsTest.listShows(rows, name));
        // The badge text is looked for anywhere in the list; with a single row it belongs to the
        // saved item.
        assertTrue(SmartJobsTest.listShows(rows, "云端触发"));
    }

    /** The editor's options popup of a device, once it shows the text. */
    static View options(Activity editor, String text) throws Exception {
        java.lang.reflect.Field f = editor.getClass().getDeclaredField("paramaterPopupWindow");
        f.setAccessible(true);
        // The field is null until a device row has been tapped, so the wait also covers the
        // popup's creation and its content.
        waitFor("the device's options", () -> f.get(editor) != null && ((PopupWindow) f.get(editor)).isShowing()
                && SmartJobsTest.find(((PopupWindow) f.get(editor)).getContentView(), text) != null);
        return ((PopupWindow) f.get(editor)).getContentView();
    }

    /** Waits for the editor's popup of a device's options, taps the option with this name and confirms. */
    static void pickOption(Activity editor, String option) throws Exception {
        View content = options(editor, option);
        View chip = SmartJobsTest.find(content, option);
        // the scene editor lists the options in a grid, the linkage editor as chips
        View cell = chip;
        while (cell.getParent() instanceof View && !(cell.getParent() instanceof GridView)) cell = (View) cell.getParent();
        if (cell.getParent() instanceof GridView) {
            GridView grid = (GridView) cell.getParent();
            // A grid cell is selected through performItemClick with its real position, so that the
            // grid's item listener fires; a plain click on the cell would not.
            grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        } else {
            chip.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // bt_start confirms the choice and closes the popup.
        content.findViewById(R.id.bt_start).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void editingALinkageSavesItsNewNameWithItsConditionAndAction() throws Exception {
        home();
        // Seeds one linkage whose condition is the lamp's state at 1, so the editor opens with one
        // condition and one action.
        hosts.backend.addDeviceLinkage(PHONE, "有人开灯", LAMP, "state", 1);
        Activity main = smartTab();
        SmartJobsTest.tab((FragmentActivity) main, R.string.linkes);
        ListView links = SmartJobsTest.list(SmartJobsTest.page((FragmentActivity) main, SmartLinkFragment.class));
        waitFor("the linkage", () -> SmartJobsTest.listShows(links, "有人开灯"));
        // The first row's menu opens the editor, which the next line checks is the linkage editor.
        SmartJobsTest.tapMenu(links, 0, 0);
        Activity editor = next();
        assertTrue(editor instanceof AddLinkActivity);
        EditText name = editor.findViewById(R.id.et_linkname);
        waitFor("the linkage's name", () -> "有人开灯".equals(name.getText().toString()));
        // K7: the lamp's action opens its options under the ability's name
        RecyclerView actions = editor.findViewById(R.id.my_station_list);
        waitFor("the lamp's action", () -> actions.getChildCount() == 1);
        actions.getChildAt(0).performClick();
        // The popup is waited on for the ability name first, then pickOption waits again for the
        // option itself.
        options(editor, "开关");
        pickOption(editor, "开");
        // setText changes the name after the editor has filled it, so the save carries the new
        // name.
        name.setText("开灯联动");
        click(editor, R.id.title_right);
        waitFor("saved and closed", () -> hosts.backend.smartNames(PHONE, "linkage").equals(Arrays.asList("开灯联动"))
                && editor.isFinishing());
        JsonObject body = hosts.backend.smartBody(PHONE, "linkage", "开灯联动");
        assertEquals(LAMP, body.getAsJsonArray("deviceLinkages").get(0).getAsJsonObject().get("devNo").getAsString());
        assertEquals(LAMP, body.getAsJsonArray("deviceActions").get(0).getAsJsonObject().get("devNo").getAsString());
    }

    @Test
    public void aScheduleAddedInTheSceneEditorIsSavedWithTheScene() throws Exception {
        home();
        // Seeds a scene on the lamp so that the scene list has one row to open.
        hosts.backend.addScene(PHONE, "起床", LAMP, "state", 1);
        Activity main = smartTab();
        ListView scenes = SmartJobsTest.list(SmartJobsTest.page((FragmentActivity) main, SmartScenesFragment.class));
        waitFor("the scene", () -> SmartJobsTest.listShows(scenes, "起床"));
        SmartJobsTest.tapMenu(scenes, 0, 0);
        Activity editor = next();
        EditText name = editor.findViewById(R.id.et_scenename);
        waitFor("the scene's name", () -> "起床".equals(name.getText().toString()));

        click(editor, R.id.lt_time);
        Activity times = next();
        assertTrue(times instanceof TimesClockActivity);
        click(times, R.id.title_image_right);
        Activity timing = next();
        assertTrue(timing instanceof AddTimingSceneActivity);
        ((NumberPickerView) timing.findViewById(R.id.picker_hour)).setValue(7);
        ((NumberPickerView) timing.findViewById(R.id.picker_minute)).setValue(30);
        ((CheckBox) timing.findViewById(R.id.cb_week1)).setChecked(true);
        ((CheckBox) timing.findViewById(R.id.cb_week3)).setChecked(true);
        click(timing, R.id.title_right);
        // Results go back one level at a time: the timing screen to the clock list, then the clock
        // list to the editor, after its back button.
        handBack(times, timing);
        click(times, R.id.btn_back);
        handBack(editor, times);

        click(editor, R.id.title_right);
        waitFor("saved", () -> hosts.backend.smartBody(PHONE, "scene", "起床").has("timeLinkages") && editor.isFinishing());
        JsonObject schedule = hosts.backend.smartBody(PHONE, "scene", "起床").getAsJsonArray("timeLinkages").get(0).getAsJsonObject();
        // Hour 7 and minute 30 come out zero-padded as "07:30"; the ticked days 1 and 3 are joined
        // with a comma as "1,3".
        assertEquals("07:30", schedule.get("execTime").getAsString());
        assertEquals("1,3", schedule.get("execDays").getAsString());
        assertEquals(40, schedule.get("execPeriod").getAsInt());
    }

    /** Picks a time on the work-time screen's hour and minute wheels (the popup the row opens). */
    static void pickTime(Activity workTime, int row, int hour, int minute) throws Exception {
        // Tapping the row shows timePopupWindow, whose wheels and confirm button are set below.
        click(workTime, row);
        java.lang.reflect.Field f = workTime.getClass().getDeclaredField("timePopupWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(workTime);
        assertTrue(popup.isShowing());
        ((NumberPickerView) popup.getContentView().findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPickerView) popup.getContentView().findViewById(R.id.picker_minute)).setValue(minute);
        popup.getContentView().findViewById(R.id.bt_start).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aLinkagesActiveTimeWindowIsSavedWithIt() throws Exception {
        home();
        hosts.backend.addDeviceLinkage(PHONE, "有人开灯", LAMP, "state", 1);
        Activity main = smartTab();
        SmartJobsTest.tab((FragmentActivity) main, R.string.linkes);
        ListView links = SmartJobsTest.list(SmartJobsTest.page((FragmentActivity) main, SmartLinkFragment.class));
        waitFor("the linkage", () -> SmartJobsTest.listShows(links, "有人开灯"));
        SmartJobsTest.tapMenu(links, 0, 0);
        Activity editor = next();
        EditText name = editor.findViewById(R.id.et_linkname);
        waitFor("the linkage's name", () -> "有人开灯".equals(name.getText().toString()));

        click(editor, R.id.tv_worktime);
        Activity workTime = next();
        assertTrue(workTime instanceof AddLinkWorkTimeActivity);
        pickTime(workTime, R.id.lt_start, 8, 0);
        pickTime(workTime, R.id.lt_stop, 18, 30);
        // Every day box is set, clearing all but cb_week6, so the saved execDays is "6" alone.
        for (int id : new int[]{R.id.cb_week0, R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4, R.id.cb_week5, R.id.cb_week6}) {
            ((CheckBox) workTime.findViewById(id)).setChecked(id == R.id.cb_week6);
        }
        click(workTime, R.id.title_right);
        handBack(editor, workTime);
        // After the hand-back, the editor shows the start and stop times joined with a hyphen.
        assertTrue(shows(editor, "08:00-18:30"));

        click(editor, R.id.title_right);
        waitFor("saved and closed", editor::isFinishing);
        JsonObject window = hosts.backend.smartBody(PHONE, "linkage", "有人开灯").getAsJsonArray("timeLinkages").get(0).getAsJsonObject();
        assertEquals("08:00", window.get("execTime").getAsString());
        assertEquals("18:30", window.get("expiredTime").getAsString());
        assertEquals("6", window.get("execDays").getAsString());
    }

    @Test
    public void aNewLinkageOnTheWeatherOrADeviceThatRunsASceneIsSavedAsACloudLinkage() throws Exception {
        home();
        // A home location is set so that the weather condition has a place to apply to.
        hosts.backend.setHomeLocation(PHONE, "上海");
        hosts.backend.addScene(PHONE, "关窗", LAMP, "state", 0);
        Activity main = smartTab();
        // the scene list's answer turns the owner's pager to the scenes: the linkage tab is chosen after it
        waitFor("the scenes shown", () -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.smart_viewpager)).getCurrentItem() == 1);
        SmartJobsTest.tab((FragmentActivity) main, R.string.linkes);
        click(main, R.id.tv_addscense);
        Activity editor = next();
        assertTrue(editor instanceof AddLinkActivity);
        type(editor, R.id.et_linkname, "下雨关窗");
        click(editor, R.id.tv_selectif);
        // tv_start in the condition popup sets how the conditions combine, before any condition is
        // added.
        popupItem(editor, "selectLinkPopupWindowIf", R.id.tv_start);

        // K7: or when the lamp is on
        click(editor, R.id.tv_addsmartdevice);
        Activity devices = next();
        assertTrue(devices instanceof AddLaunchDevicesActivity);
        click(devices, R.id.check_view);
        click(devices, R.id.title_right);
        // This picker returns its choice through the result, so the condition row appears only
        // after handBack.
        handBack(editor, devices);
        RecyclerView conditions = editor.findViewById(R.id.my_station_list0);
        waitFor("the lamp's condition", () -> conditions.getChildCount() == 1);
        conditions.getChildAt(0).performClick();
        pickOption(editor, "开");

        click(editor, R.id.tv_addout);
        Activity outside = next();
        assertTrue(outside instanceof OutconditionActivity);
        ListView kinds = outside.findViewById(R.id.lv_listview);
        // The outside-condition screen offers two kinds; the first is taken.
        waitFor("the outside conditions", () -> kinds.getAdapter().getCount() == 2);
        kinds.performItemClick(null, 0, 0);
        Activity options = next();
        assertTrue(options instanceof OutconditionSelectActivity);
        ((ListView) options.findViewById(R.id.lv_listview)).performItemClick(null, 1, 1);
        // The option screen returns to the outside screen, which is then confirmed and returns to
        // the editor.
        handBack(outside, options);
        click(outside, R.id.title_right);
        handBack(editor, outside);

        click(editor, R.id.tv_adddo);
        popupItem(editor, "selectRWPopupWindow", R.id.tv_scene);
        Activity scenes = next();
        assertTrue(scenes instanceof MyScenesActivity);
        GridView grid = scenes.findViewById(R.id.grid_view);
        waitFor("the scenes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        click(scenes, R.id.title_right);
        handBack(editor, scenes);

        click(editor, R.id.title_right);
        waitFor("saved and closed", () -> hosts.backend.smartNames(PHONE, "linkage").equals(Arrays.asList("下雨关窗"))
                && editor.isFinishing());
        JsonObject body = hosts.backend.smartBody(PHONE, "linkage", "下雨关窗");
        assertEquals(10, body.get("actionType").getAsInt());
        assertEquals("1", body.getAsJsonObject("outsideLinkage").get("weatherCondition").getAsString());
        assertEquals("关窗", body.getAsJsonArray("sceneActions").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject lampOn = body.getAsJsonArray("deviceLinkages").get(0).getAsJsonObject();
        assertEquals(LAMP, lampOn.get("devNo").getAsString());
        // The lamp-on condition is stored with max 1 in its first attribute condition.
        assertEquals(1, lampOn.getAsJsonArray("atttibuteConditions").get(0).getAsJsonObject().get("max").getAsInt());
        listedAsCloud(main, editor, SmartLinkFragment.class, "下雨关窗");
    }

    /** K7: the scene picker saved with no scene chosen keeps its scenes, so one can still be picked. */
    @Test
    public void theScenePickerSavedWithNoneChosenStillOffersItsScenes() throws Exception {
        home();
        hosts.backend.addScene(PHONE, "关窗", LAMP, "state", 0);
        smartTab();
        // The picker is opened directly, with no editor behind it, so nothing is handed back.
        Activity scenes = open(MyScenesActivity.class);
        GridView grid = scenes.findViewById(R.id.grid_view);
        waitFor("the scenes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        click(scenes, R.id.title_right);
        // Confirming with nothing chosen is refused with a toast, and the grid stays usable.
        assertEquals("请选择场景", lastToast());
        grid.performItemClick(null, 0, 0);
        click(scenes, R.id.title_right);
        assertTrue(scenes.isFinishing());
    }

    /** The smart tab's add, through the hub picker with the home's one hub picked: the editor and the picker. */
    static Activity[] onTheHub(Activity main) throws Exception {
        // With a hub gateway in the home, the add button first opens the hub picker.
        click(main, R.id.tv_addscense);
        Activity hubs = next();
        assertTrue(hubs instanceof IntelligentCenterActivity);
        GridView grid = hubs.findViewById(R.id.grid_view);
        waitFor("the hub", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        click(hubs, R.id.bt_start);
        // Both activities are returned so that callers can hand the editor back to the hub picker
        // and then the hub picker back to the main screen.
        return new Activity[]{next(), hubs};
    }

    @Test
    public void aHubLinkagesSceneActionListsTheScenesTheHubCarries() throws Exception {
        signUp();
        hosts.backend.addGateway(PHONE, "G4", "G40015", "中枢");
        hosts.backend.addDevice("G40015", "LIGHT", LAMP, "客厅灯");
        hosts.backend.addScene(PHONE, "关窗", LAMP, "state", 0);
        Activity main = smartTab();
        // K5: a scene the hub carries, turning the lamp on
        Activity[] scene = onTheHub(main);
        Activity editor = scene[0];
        assertTrue(editor instanceof AddScenseActivity);
        type(editor, R.id.et_scenename, "回家");
        pickTheFirstIcon(editor);
        addTheLampTurnedOn(editor);
        click(editor, R.id.title_right);
        waitFor("saved and closed", () -> hosts.backend.smartNames(PHONE, "scene").contains("回家") && editor.isFinishing());
        // The carrying method joins a prefix, the gateway's name G4 and its number with hyphens.
        assertEquals("gatedevice-G4-G40015", hosts.backend.smartBody(PHONE, "scene", "回家").get("carryingMethod").getAsString());

        // the saved scene opened again shows its lamp's value
        handBack(scene[1], editor);
        handBack(main, scene[1]);
        ListView rows = SmartJobsTest.list(SmartJobsTest.page((FragmentActivity) main, SmartScenesFragment.class));
        waitFor("the scene listed", () -> SmartJobsTest.listShows(rows, "回家"));
        // The list also holds the seeded scene; row 1 is the one opened here.
        SmartJobsTest.tapMenu(rows, 1, 0);
        Activity again = next();
        RecyclerView saved = again.findViewById(R.id.my_station_list);
        waitFor("the lamp's value", () -> saved.getChildCount() == 1 && SmartJobsTest.find(saved.getChildAt(0), "开") != null);

        // K7: a hub linkage's scene action offers the hub's scene, not the cloud one
        SmartJobsTest.tab((FragmentActivity) main, R.string.linkes);
        Activity link = onTheHub(main)[0];
        assertTrue(link instanceof AddLinkActivity);
        click(link, R.id.tv_adddo);
        popupItem(link, "selectRWPopupWindow", R.id.tv_scene);
        Activity scenes = next();
        assertTrue(scenes instanceof MyScenesActivity);
        GridView grid = scenes.findViewById(R.id.grid_view);
        // Exactly one scene is offered: the hub scene saved above, not the seeded cloud one.
        waitFor("the hub's scene", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertTrue(shows(scenes, "回家"));
    }

    /** K7: the linkage device picker keeps a tick over a stop and return, and saves it. */
    @Test
    public void theLinkageDevicePickerKeepsItsTicksOverAStop() throws Exception {
        // The picker's devices come from this static, set to one device with one ability holding
        // one empty option; it is set back to null once the result has been read.
        HomePageFragment.myHomeDevices = JsonUtils.parseJsonToBean("{\"data\":[{\"devNo\":\"" + LAMP
                + "\",\"devName\":\"客厅灯\",\"abilities\":[{\"abilityType\":1,\"options\":[{}]}]}]}", MyHomeDevices.class);
        // setup() takes the picker through create, start and resume, so its list is filled before
        // the tap.
        ActivityController<AddLinkDevicesActivity> picker = Robolectric.buildActivity(AddLinkDevicesActivity.class,
                new Intent(app(), AddLinkDevicesActivity.class)).setup();
        ListView rows = picker.get().findViewById(R.id.lv_listview);
        rows.performItemClick(null, 0, 0);
        // A full stop and restart cycle; the save below shows whether the tick survived it.
        picker.pause().stop().restart().start().resume();
        click(picker.get(), R.id.title_right);
        // The result extra is read before the picker is destroyed.
        String saved = shadowOf(picker.get()).getResultIntent().getStringExtra("json");
        picker.pause().stop().destroy();
        HomePageFragment.myHomeDevices = null;
        // The saved JSON serves as the failure message, so a miss shows what was saved.
        assertTrue(saved, saved.contains(LAMP));
    }
}
