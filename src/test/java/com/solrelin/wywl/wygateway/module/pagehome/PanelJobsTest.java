/*
 * Robolectric tests of wall panels, key switches and a scene switch, each opened from its home
 * card after the backend has been seeded. The tests act through the screens with clicks, slider
 * drags, long presses, hand-built touch events and popup windows. They then check the gateway's
 * state, the backend's stored events or config, or the screen's views. Helpers chain the screens:
 * twoKeySceneSwitchWithAScene followed by pickTheScene binds a key, pickAllScenes fills a click
 * editor and hands its result back through receiveResult, and keyPage moves the cover flow to one
 * key. The main looper is idled by hand wherever a screen's posted work has to run.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.prosetting.ApadActivity;
import com.solrelin.wywl.wygateway.view.CoverFlowViewPager;

import org.junit.Test;

import java.time.Duration;

/** Jobs D12–D14, D18, D19: wall panels and key switches opened from their home cards: channels, music, keys bound to scenes. */
public class PanelJobsTest extends DeviceHomeTest {

    private static void drag(SeekBar slider, int to) {
        // The listener is called in the same order a finger would cause: start, progress, then
        // stop. setProgress alone reports fromUser as false and never starts or stops tracking.
        SeekBar.OnSeekBarChangeListener l = shadowOf(slider).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(slider);
        slider.setProgress(to);
        l.onStopTrackingTouch(slider);
    }

    /** Waits until the home's device list carries the device's report (screens without a subscription read it there). */
    private static void homeListHas(String devNo, java.util.function.Predicate<DeviceObject> reported) throws Exception {
        waitFor("the home list updated", () -> {
            // The static list is null until the home page loads, and entries or their DeviceObject
            // can be null; in each of these cases the report is treated as not there yet.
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
    public void d12RemotePadOpensAllItsChannelsThenTogglesOne() throws Exception {
        hosts.backend.setDeviceField("ZELP0001", "protoInfo", "elp2");
        homeWith("ZELP", "ZELP0001", "多功能面板");
        Activity pad = openCard("多功能面板");
        assertTrue(pad instanceof SwitchZelpPadActivity);
        click(pad, R.id.tv_switch_open);
        // Opening all sets both switch1 and switch2 to 1 at the gateway.
        waitFor("both channels on", () -> Integer.valueOf(1).equals(state("ZELP0001", "switch1"))
                && Integer.valueOf(1).equals(state("ZELP0001", "switch2")));
        waitFor("channel 1 shown on", () -> pad.findViewById(R.id.tv_name1).getVisibility() == View.VISIBLE);
        // One second of main-looper time is idled before the next click; the two-key panel test
        // does the same before each of its later taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(pad, R.id.bt_1);
        waitFor("channel 1 off", () -> Integer.valueOf(0).equals(state("ZELP0001", "switch1")));
        // Channel 2 stays at 1, because only channel 1 went off.
        assertEquals(1, state("ZELP0001", "switch2"));
        // The off state is shown by tv_name11 becoming visible, which is a separate view from
        // tv_name1.
        waitFor("channel 1 shown off", () -> pad.findViewById(R.id.tv_name11).getVisibility() == View.VISIBLE);
    }

    @Test
    public void d19SceneSwitchKeyIsBoundToAPickedScene() throws Exception {
        Activity sw = twoKeySceneSwitchWithAScene();
        // An unbound first key shows the default label 场景1, and after binding it shows the scene's
        // name, 回家.
        waitFor("key 1 unbound", () -> "场景1".equals(text(sw, R.id.tv_1)));

        Activity pick = pickTheScene(sw, R.id.switch_1);
        // Binding stores a click event under key1 of CJKG0001 on the backend.
        waitFor("key 1 bound", () -> hosts.backend.padEvent("CJKG0001", "key1", "click") != null);
        waitFor("the picker closed", pick::isFinishing);

        // The card is opened again so that a new screen reads the saved binding.
        Activity again = openCard("场景开关");
        waitFor("key 1 named after its scene", () -> "回家".equals(text(again, R.id.tv_1)));
    }

    @Test
    public void d19TwoKeySceneSwitchShowsTheSceneBoundToItsSecondKey() throws Exception {
        Activity sw = twoKeySceneSwitchWithAScene();
        // The second key is the one drawn as tv_4 and switch_4.
        waitFor("key 2 unbound", () -> "场景2".equals(text(sw, R.id.tv_4)));
        pickTheScene(sw, R.id.switch_4);
        waitFor("key 2 bound", () -> hosts.backend.padEvent("CJKG0001", "key2", "click") != null);

        Activity again = openCard("场景开关");
        waitFor("key 2 named after its scene", () -> "回家".equals(text(again, R.id.tv_4)));
    }

    /** Opens a two-key scene switch of a home that has one scene, 回家. */
    private Activity twoKeySceneSwitchWithAScene() throws Exception {
        // The number given to setProduct follows the key count across these tests: 2 here, and 3
        // and 4 for the wireless switches.
        hosts.backend.setDeviceField("CJKG0001", "puid", "pid-cjkg2");
        hosts.backend.setProduct("pid-cjkg2", 2, "tuya");
        homeWith("TU_cjkg", "CJKG0001", "场景开关");
        // 回家 is the only scene seeded for this home, so the picker lists exactly one.
        hosts.backend.addScene(PHONE, "回家", "CJKG0001", "state", 1);
        Activity sw = openCard("场景开关");
        assertTrue(sw instanceof SceneSwitchActivity);
        return sw;
    }

    /** A long press on a key's switch opens the scene picker; the one scene listed is picked and saved. */
    private Activity pickTheScene(Activity sw, int switchId) throws Exception {
        sw.findViewById(switchId).performLongClick();
        Activity pick = next();
        assertTrue(pick instanceof MyScenesSelectOneActivity);
        GridView grid = pick.findViewById(R.id.grid_view);
        waitFor("the scenes listed", () -> grid.getAdapter().getCount() == 1);
        // A null view at position 0 is enough to pick the one scene.
        grid.performItemClick(null, 0, 0);
        click(pick, R.id.title_right);
        return pick;
    }

    /**
     * An SPAD with no protoInfo set still opens SPadActivity.
     */
    @Test
    public void d13TouchPadOfAnUnlistedModelOpens() throws Exception {
        homeWith("SPAD", "SPAD0001", "触控面板");
        Activity pad = openCard("触控面板");
        assertTrue(pad instanceof SPadActivity);
    }

    @Test
    public void d13TwoKeyPanelSwitchesBothLightsThenOne() throws Exception {
        homeWith("APAD2B", "APAD2B01", "双键面板");
        Activity pad = openCard("双键面板");
        assertTrue(pad instanceof ApadOnOffActivity);
        // Before any naming, the first light shows the default label 灯1.
        assertEquals("灯1", text(pad, R.id.ln1Text));
        click(pad, R.id.lnAllOn);
        waitFor("both lights on", () -> Integer.valueOf(1).equals(state("APAD2B01", "switch1"))
                && Integer.valueOf(1).equals(state("APAD2B01", "switch2")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(pad, R.id.lnAllOff);
        waitFor("both lights off", () -> Integer.valueOf(0).equals(state("APAD2B01", "switch1"))
                && Integer.valueOf(0).equals(state("APAD2B01", "switch2")));
        // reports reach this screen under the panel's gateway number (none here): a tap on light 2 turns it on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(pad, R.id.ln2);
        waitFor("light 2 on", () -> Integer.valueOf(1).equals(state("APAD2B01", "switch2")));
        // switch1 stays 0 from the all-off step.
        assertEquals(0, state("APAD2B01", "switch1"));
    }

    @Test
    public void d13TouchPadKeyIsBoundToALightOfItsGateway() throws Exception {
        // protoInfo s200 is set on the pad, and the dimmable light D8000001 is added under GATEWAY
        // so that it can be offered to the key.
        hosts.backend.setDeviceField("SPAD0001", "protoInfo", "s200");
        homeWith("SPAD", "SPAD0001", "触控面板");
        hosts.backend.addDevice(GATEWAY, "D8", "D8000001", "调光灯");
        Activity pad = openCard("触控面板");
        assertTrue(pad instanceof SPadActivity);
        RecyclerView keys = pad.findViewById(R.id.recyclerview_key);
        // The key list is laid out by hand so that its first child exists and can be clicked.
        keys.measure(0, 0);
        keys.layout(0, 0, 480, 800);
        keys.getChildAt(0).performClick();
        Activity key = next();
        assertTrue(key instanceof PadTouchSetActivity);

        click(key, R.id.lt_name);
        Activity name = next();
        type(name, R.id.et_name, "夜灯");
        click(name, R.id.title_right);
        // The name screen's result code and intent are handed to the key screen with
        // receiveResult, as onActivityResult would receive them.
        shadowOf(key).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // the key works a device
        click(key, R.id.lt_type);
        // The type popup is confirmed with tv_complete without changing its choice, which keeps
        // the device type named in the comment above.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complete).performClick();
        click(key, R.id.lt_touchcontent);
        Activity devices = next();
        assertTrue(devices instanceof AddAPADDevicesActivity);
        ListView rooms = devices.findViewById(R.id.lv_listview);
        // The single room row holds a child list, and its first entry, the light, is picked with a
        // null view.
        waitFor("the gateway's light offered", () -> rooms.getAdapter().getCount() == 1);
        ((ListView) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.child_listview)).performItemClick(null, 0, 0);
        shadowOf(key).receiveResult(devices.getIntent(), shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        // on/off
        click(key, R.id.lt_touchsport);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complete).performClick();

        click(key, R.id.title_right);
        // The saved config must name the light as the key's action, matched as the JSON text
        // "actionName":"调光灯".
        waitFor("the key saved", () -> hosts.backend.deviceConfig("SPAD0001") != null
                && hosts.backend.deviceConfig("SPAD0001").contains("\"actionName\":\"调光灯\""));
        waitFor("the key screen closed", key::isFinishing);
    }

    /** D13: a device of the home that is linked to no gateway (no gateway number) is left out of a key's device list. */
    @Test
    public void d13KeysDeviceListLeavesOutADeviceOnNoGateway() throws Exception {
        homeWith("D8", "D8000001", "调光灯");
        hosts.backend.addDevice(GATEWAY, "D8", "D8000002", "台灯");
        // Clearing the second lamp's gatewayNo leaves it as a home device linked to no gateway.
        hosts.backend.setDeviceField("D8000002", "gatewayNo", null);
        // A REFRESH_DEVICE event is dispatched, and the wait below confirms that the unlinked lamp
        // has reached the home list.
        TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, DeviceEvent.REFRESH_DEVICE));
        waitFor("the unlinked lamp in the home list", () -> HomePageFragment.myHomeDevices != null && HomePageFragment.myHomeDevices.getData().stream()
                .anyMatch(d -> "D8000002".equals(d.getDevNo())));
        Activity devices = open(AddAPADDevicesActivity.class, new Intent(app(), AddAPADDevicesActivity.class)
                .putExtra("gatewayCategory", "GW1").putExtra("gatewayDevno", GATEWAY));
        ListView rooms = devices.findViewById(R.id.lv_listview);
        waitFor("the gateway's light offered", () -> rooms.getAdapter().getCount() == 1);
        // The one room offers one device, the light linked to GATEWAY; the unlinked lamp is left
        // out.
        assertEquals(1, ((ListView) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.child_listview)).getAdapter().getCount());
    }

    @Test
    public void d14SuperPanelPlaysSkipsAndTakesTheMusicVolume() throws Exception {
        homeWith("APAD", "APAD0001", "客厅面板");
        // The song is reported before the card opens, and homeListHas waits until the home list
        // carries it.
        hosts.gateways.report("APAD0001", "song_name", "晴天");
        homeListHas("APAD0001", o -> "晴天".equals(o.getSong_name()));
        Activity panel = openCard("客厅面板");
        assertTrue(panel instanceof ApadActivity);
        waitFor("the song shown", () -> shows(panel, "晴天"));
        click(panel, R.id.apadMusicPlay);
        // Play is checked as playmode 5 at the gateway.
        waitFor("playing asked", () -> Integer.valueOf(5).equals(state("APAD0001", "playmode")));
        click(panel, R.id.apadMusicNext);
        // String.valueOf turns a null last command into the text "null", so no exception is thrown
        // before any command is sent.
        waitFor("the next song asked", () -> String.valueOf(hosts.gateways.lastCommand("APAD0001")).contains("next"));
        drag(panel.findViewById(R.id.apadMusicVolumeProgress), 7);
        waitFor("the music volume at 7", () -> Integer.valueOf(7).equals(state("APAD0001", "mvolume")));
        // The label next to the slider shows the same 7.
        assertEquals("7", text(panel, R.id.apadMusicVolumeValue));

        // a panel authorised by its code gets its card, which opens the same screen
        hosts.backend.showPanelCode("APAD", "cd34", "APAD0002");
        // The scanned URL ends with the category APAD and the code cd34 registered just above.
        Activity scan = open(MBQrcodeResultActivity.class, new Intent(app(), MBQrcodeResultActivity.class)
                .putExtra("data", "http://api.devroute.example/route/padappbind/APAD/cd34"));
        waitFor("the panel's number", () -> shows(scan, "ID:APAD0002"));
        click(scan, R.id.tv_commit);
        click(next(), R.id.tv_next);
        // The screen that follows the confirmation is stored as main before the new card is
        // opened.
        main = next();
        Activity granted = openCard("超级面板");
        assertTrue(granted instanceof ApadActivity);
        // The new card's data extra carries the granted panel's number, APAD0002.
        assertTrue(granted.getIntent().getStringExtra("data").contains("APAD0002"));
    }

    @Test
    public void d18WirelessSwitchKeyClickRunsAnAddedScene() throws Exception {
        hosts.backend.setDeviceField("WXKG0001", "puid", "pid-wxkg3");
        hosts.backend.setProduct("pid-wxkg3", 3, "etor");
        homeWith("TU_wxkg", "WXKG0001", "无线开关");
        hosts.backend.addScene(PHONE, "离家", "WXKG0001", "state", 0);
        Activity sw = openCard("无线开关");
        assertTrue(sw instanceof SwitchModeKeyActivity);
        // this maker's switches have no long press
        waitFor("the product known", () -> sw.findViewById(R.id.lt_longclick).getVisibility() == View.GONE);
        click(sw, R.id.lt_click);
        Activity editor = next();
        assertTrue(editor instanceof EditorClickEventActivity);

        // One scene is listed, and that one is ticked.
        pickAllScenes(editor, 1);
        waitFor("the scene listed as the click's action", () -> shows(editor, "离家"));

        click(editor, R.id.title_right);
        waitFor("key 1's click saved", () -> hosts.backend.padEvent("WXKG0001", "key1", "click") != null);
        // The stored event keeps its scenes in a sceneActions JSON array, and the first entry's
        // name is the scene.
        assertEquals("离家", hosts.backend.padEvent("WXKG0001", "key1", "click")
                .getAsJsonArray("sceneActions").get(0).getAsJsonObject().get("name").getAsString());
        // back on the key screen, the click shows its action's picture instead of the unset hint
        Activity again = open(SwitchModeKeyActivity.class, sw.getIntent());
        RecyclerView pictures = again.findViewById(R.id.recyclerviewclik);
        waitFor("the click's picture listed", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        // a cell is one picture wide, so several pictures stand side by side in the strip
        waitFor("the picture placed", () -> pictures.getChildCount() == 1);
        // A cell less than a quarter of the strip's width shows that cells are not stretched
        // across the strip.
        assertTrue(pictures.getChildAt(0).getWidth() * 4 < pictures.getWidth());
        // The click's unset hint tv_click is gone, while the double-click hint still shows.
        assertEquals(View.GONE, again.findViewById(R.id.tv_click).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_doubleclick).getVisibility());
    }

    /** D12: a countdown started from the pad's countdown list shows running on that list. */
    @Test
    public void d12RemotePadsCountdownListShowsTheRunningCountdown() throws Exception {
        hosts.backend.setDeviceField("ZELP0001", "protoInfo", "elp2");
        homeWith("ZELP", "ZELP0001", "多功能面板");
        Activity pad = openCard("多功能面板");
        // The wait makes the following click land on an enabled countdown button.
        waitFor("the pad online", () -> pad.findViewById(R.id.tv_countdown).isEnabled());
        click(pad, R.id.tv_countdown);
        Activity list = next();
        assertTrue(list instanceof ZelpCountDownActivity);
        ListView rows = list.findViewById(R.id.lv_listview);
        // One countdown row is listed, and it is opened with its adapter view at position 0.
        waitFor("the pad's countdown listed", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity countdown = next();
        // lt_onem is picked and bt_ok starts the countdown; the backend's countdown text then
        // begins with userStart.
        click(countdown, R.id.lt_onem);
        click(countdown, R.id.bt_ok);
        waitFor("the countdown started", () -> String.valueOf(hosts.backend.countdown("ZELP0001")).startsWith("userStart"));

        click(pad, R.id.tv_countdown);
        Activity again = next();
        // The reopened list must show 后开启, and isShown checks that the countdown text and all of
        // its parents are visible.
        waitFor("the countdown running", () -> shows(again, "后开启") && again.findViewById(R.id.countdown_textview).isShown());
    }

    /** A three-key panel (D13) shows its three keys and none of the one-, two-, four- or six-key panels' keys. */
    @Test
    public void d13ThreeKeyPanelShowsItsThreeKeysOnly() throws Exception {
        // The devParams have type 3 and three names, the third of them empty, and the empty name
        // shows as 未设置.
        hosts.backend.setDeviceField("PAD00001", "devParams",
                "{\"type\":3,\"map\":[{\"name\":\"吊灯\"},{\"name\":\"窗帘\"},{\"name\":\"\"}]}");
        homeWith("PAD", "PAD00001", "三键面板");
        Activity pad = openCard("三键面板");
        assertTrue(pad instanceof SwitchPADNewActivity);
        assertEquals("吊灯", text(pad, R.id.tv_threekey_one));
        assertEquals("窗帘", text(pad, R.id.tv_threekey_two));
        assertEquals("未设置", text(pad, R.id.tv_threekey_three));
        for (int key : new int[]{R.id.tv_threekey_one, R.id.tv_threekey_two, R.id.tv_threekey_three}) {
            // The view's resource entry name is the assertion message, so a failure names the
            // view.
            assertTrue(pad.getResources().getResourceEntryName(key), pad.findViewById(key).isShown());
        }
        for (int other : new int[]{R.id.tv_onekey_one, R.id.tv_twokey_one, R.id.tv_twokey_two,
                R.id.tv_fourkey_one, R.id.tv_fourkey_two, R.id.tv_fourkey_three, R.id.tv_fourkey_four,
                R.id.tv_sixkey_one, R.id.tv_sixkey_two, R.id.tv_sixkey_three, R.id.tv_sixkey_four,
                R.id.tv_sixkey_five, R.id.tv_sixkey_six}) {
            // isShown is false if the view or any parent is not visible, so each key view of the
            // other layouts must be hidden in one of those ways.
            assertFalse(pad.getResources().getResourceEntryName(other), pad.findViewById(other).isShown());
        }
    }

    /** D18: two actions of a key click, the first dragged below the second, then deleted: that action goes, the other stays. */
    @Test
    public void d18ActionDraggedDownThenDeletedIsTheOneRemoved() throws Exception {
        hosts.backend.setDeviceField("WXKG0001", "puid", "pid-wxkg3");
        hosts.backend.setProduct("pid-wxkg3", 3, "etor");
        homeWith("TU_wxkg", "WXKG0001", "无线开关");
        hosts.backend.addScene(PHONE, "离家", "WXKG0001", "state", 0);
        hosts.backend.addScene(PHONE, "回家", "WXKG0001", "state", 0);
        Activity sw = openCard("无线开关");
        waitFor("the product known", () -> sw.findViewById(R.id.lt_longclick).getVisibility() == View.GONE);
        click(sw, R.id.lt_click);
        Activity editor = next();
        pickAllScenes(editor, 2);
        RecyclerView rows = editor.findViewById(R.id.my_station_list);
        waitFor("both actions listed", () -> rows.getChildCount() == 2);

        // a long press shows the rows' handles; the first row is dragged by its handle below the second
        rows.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View first = rows.getChildAt(0);
        String moved = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        String other = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        View handle = first.findViewById(R.id.edit_icon);
        // The touch starts at the centre of the handle in the list's coordinates: the handle's
        // window position minus the list's, plus half the handle's size.
        int[] at = new int[2];
        int[] list = new int[2];
        handle.getLocationInWindow(at);
        rows.getLocationInWindow(list);
        float x = at[0] - list[0] + handle.getWidth() / 2f;
        float y = at[1] - list[1] + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Each move step is a quarter of a row's height.
        float step = first.getHeight() / 4f;
        // Nine events go out 20 ms apart: DOWN at i=0, MOVE for i=1 to 7 and UP at i=8. y grows by
        // min(i,7) steps, so the UP lands where the last MOVE did, 7/4 of a row below the start.
        for (int i = 0; i <= 8; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x, y + Math.min(i, 7) * step, 0);
            rows.dispatchTouchEvent(event);
            // recycle returns each obtained event to the pool once it has been dispatched.
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second more of idling lets the drag settle before the wait expects the moved
        // action in the second row.
        waitFor("the dragged action second", () -> moved.equals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString()));

        // The second row, now the moved action, is deleted, so only the other action may remain.
        rows.getChildAt(1).findViewById(R.id.delette_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("one action left", () -> listShows(rows, other) && !listShows(rows, moved));
    }

    /** D12: a long press on a channel opens its name editor and leaves the channel as it was. */
    @Test
    public void d12LongPressOnAChannelRenamesItWithoutSwitchingIt() throws Exception {
        hosts.backend.setDeviceField("ZELP0001", "protoInfo", "elp2");
        homeWith("ZELP", "ZELP0001", "多功能面板");
        Activity pad = openCard("多功能面板");
        waitFor("the channels shown", () -> pad.findViewById(R.id.rt_1).getVisibility() == View.VISIBLE);
        // Both channel states are saved before the long press so they can be compared afterwards.
        Object channel1 = state("ZELP0001", "switch1");
        Object channel2 = state("ZELP0001", "switch2");
        View bt1 = pad.findViewById(R.id.bt_1);
        long now = SystemClock.uptimeMillis();
        bt1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // DOWN is held past the tap and long-press timeouts plus 100 ms, so the long press fires
        // before the UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        bt1.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow editor = shadowOf(app()).getLatestPopupWindow();
        assertTrue(editor.isShowing());
        assertTrue(editor.getContentView().findViewById(R.id.et_content) != null);
        // a tap on channel 2 comes after anything the long press sent
        click(pad, R.id.bt_2);
        // Objects.equals allows the state to be null before or after the tap.
        waitFor("channel 2 switched", () -> !java.util.Objects.equals(channel2, state("ZELP0001", "switch2")));
        // Channel 1 keeps its earlier value, so the long press did not switch it.
        assertEquals(channel1, state("ZELP0001", "switch1"));
    }

    /** The editor's "+", its scene choice, all of the count listed scenes ticked and handed back as the action. */
    private static void pickAllScenes(Activity editor, int count) throws Exception {
        // The add button opens a popup whose tv_scene entry leads to the scene list.
        click(editor, R.id.bt_add);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scene).performClick();
        Activity scenes = next();
        assertTrue(scenes instanceof MyScenesActivity);
        GridView grid = scenes.findViewById(R.id.grid_view);
        waitFor("the scenes listed", () -> grid.getAdapter().getCount() == count);
        for (int i = 0; i < count; i++) {
            // Each listed scene is ticked by its position, with a null view.
            grid.performItemClick(null, i, i);
        }
        click(scenes, R.id.title_right);
        // The scene screen's result is handed back to the editor with receiveResult, as
        // onActivityResult would receive it.
        shadowOf(editor).receiveResult(scenes.getIntent(), shadowOf(scenes).getResultCode(), shadowOf(scenes).getResultIntent());
    }

    /** The switch screen's key page at this index, selected as a swipe would. */
    private static void keyPage(Activity sw, int index) {
        CoverFlowViewPager pages = sw.findViewById(R.id.coverflow_viewpager);
        ((ViewPager) pages.getChildAt(0)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** D18: a four-key switch's fourth key shows the scene bound to its click and hands it to the editor. */
    @Test
    public void d18FourKeySwitchsFourthKeyShowsItsClicksScene() throws Exception {
        hosts.backend.setDeviceField("WXKG0001", "puid", "pid-wxkg4");
        hosts.backend.setProduct("pid-wxkg4", 4, "etor");
        homeWith("TU_wxkg", "WXKG0001", "无线开关");
        hosts.backend.addScene(PHONE, "离家", "WXKG0001", "state", 0);
        Activity sw = openCard("无线开关");
        waitFor("the product known", () -> sw.findViewById(R.id.lt_longclick).getVisibility() == View.GONE);
        // Index 3 is the fourth key.
        keyPage(sw, 3);
        click(sw, R.id.lt_click);
        Activity editor = next();
        pickAllScenes(editor, 1);
        waitFor("the scene listed as the click's action", () -> shows(editor, "离家"));
        click(editor, R.id.title_right);
        // The click is saved under key4, the fourth key's event.
        waitFor("key 4's click saved", () -> hosts.backend.padEvent("WXKG0001", "key4", "click") != null);

        Activity again = open(SwitchModeKeyActivity.class, sw.getIntent());
        waitFor("the product known", () -> again.findViewById(R.id.lt_longclick).getVisibility() == View.GONE);
        // The fourth key is selected again on the reopened screen before its picture list is read.
        keyPage(again, 3);
        RecyclerView pictures = again.findViewById(R.id.recyclerviewclik);
        waitFor("the click's picture listed", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        click(again, R.id.lt_click);
        // The editor opened from the fourth key receives the saved scene in its data extra.
        assertTrue(next().getIntent().getStringExtra("data").contains("离家"));
    }
}
