/*
 * Drives the home tab end to end against the hosts test backend, through the real screens. Each
 * test signs an account up and logs in, seeds homes, gateways, devices or rooms on hosts.backend,
 * then acts on views and waits until the UI or the backend changes. signUp and login chain the
 * register, code and password screens; mainWithASwitch builds on them to reach Main with one
 * device card shown. find and card walk the view tree to reach a card by its label. drainStarts
 * empties the queue of started activities, so later next() calls return only screens the test
 * opened. Some tests read static fields of HomePageFragment and MainActivity.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.bean.RoomTypeBean;
import com.solrelin.wywl.wygateway.module.pagehome.AddRoomActivity;
import com.solrelin.wywl.wygateway.module.pagehome.DeviceCustomSortActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomIconActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ManageRoomsActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchActivity;
import com.solrelin.wywl.wygateway.view.dragview.ItemTouchHelperAdapter;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs A9 and B1–B10: the home tab (homes, an expired membership, rooms, device cards) and the forced re-login. */
public class HomeJobsTest extends AppTest {

    /**
     * The account every test here signs up and logs in with; backend seeding and queries key on
     * this same phone number.
     */
    static final String PHONE = "13800000002";
    static final String PASSWORD = "abc12345";

    /**
     * Registers through three screens: phone entry, the code screen, then the password screen with
     * both fields equal. The caller must call next() afterwards to take the screen the final click
     * opened.
     */
    void signUp(String phone, String password) throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, phone);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        // findViewById gives null when the layout has no such box, and then the tick is skipped.
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        VerificationCodeView code = input.findViewById(R.id.scv_edittext);
        // The code hosts.backend last recorded for this phone is set on the code view directly
        // rather than typed key by key.
        code.setInputData(hosts.backend.lastCode(phone));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, password);
        type(setPassword, R.id.et_password2, password);
        click(setPassword, R.id.bt_login);
    }

    /**
     * Returns the login screen itself, not what the click opened, so callers follow it with next()
     * to reach Main.
     */
    Activity login(String phone, String password) throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        signUp(PHONE, PASSWORD);
        // Consumes the screen the sign-up ended on, so the next() after login returns what the
        // login opened.
        next();
        login(PHONE, PASSWORD);
        next();
        // From here the backend rejects the tokens issued so far.
        hosts.backend.expireTokens();
        // Any request now answers 401: the home tab's reload of the homes.
        open(MainActivity.class);
        // The home tab's own error toast follows at once; the re-login one must have been shown.
        waitFor("the return to login", () -> ShadowToast.showedToast("认证信息失效,请重新登录"));
        // The forced re-login must both open the login screen and leave the stored token as an
        // empty string.
        assertTrue(next() instanceof LoginActivity);
        assertEquals("", SPutils.get("token"));
    }

    /** Signs up, installs a switch behind a gateway in the first home, logs in: Main with the home tab loaded. */
    Activity mainWithASwitch() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        // The gateway and switch are seeded after sign-up and before login, so Main's first load
        // of the home already lists them.
        hosts.backend.addGateway(PHONE, "GW", "GW0001", "客厅网关");
        hosts.backend.addDevice("GW0001", "SWT", "SW0001", "客厅开关");
        login(PHONE, PASSWORD);
        Activity main = next();
        // The wait for the card comes before the drain, so the activities Main starts while
        // loading have been queued and are cleared with the rest.
        waitFor("the device card", () -> shows(main, "客厅开关"));
        drainStarts();
        return main;
    }

    /** Forgets what Main started for the system on its own (the Bluetooth and permission requests). */
    static void drainStarts() {
        // Each getNextStartedActivity call removes one queued intent; looping until null empties
        // the queue.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** The shown TextView holding the text, or null. */
    static TextView find(View view, String text) {
        // Hidden views are skipped with all their children. For example, a VISIBLE TextView inside
        // a GONE group is not matched. The search is depth-first and returns the first exact match
        // in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The card (row of the room pager's grid) showing the device name. */
    static View card(Activity main, String name) {
        // assertNotNull fails with the device name as its message when no shown text matches.
        View v = find(main.getWindow().getDecorView(), name);
        assertNotNull(name, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void homeTabShowsTheHomesDevices() throws Exception {
        Activity main = mainWithASwitch();
        TextView homeName = main.findViewById(R.id.tv_homename);
        assertEquals("我的家", homeName.getText().toString());
        // "All" plus one tab per room, the owner's add button
        assertTrue(shows(main, "全部"));
        assertTrue(shows(main, "默认房间"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_addwhite).getVisibility());
    }

    @Test
    public void pickingAnotherHomeShowsItsDevices() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        // A second home with its own gateway and device; its card must stay hidden while the first
        // home is selected.
        hosts.backend.addHome(PHONE, "公司");
        hosts.backend.addGatewayIn(PHONE, "公司", "GW", "GW0002", "公司网关");
        hosts.backend.addDevice("GW0002", "SWT", "SW0002", "会议室灯");
        login(PHONE, PASSWORD);
        Activity main = next();
        TextView homeName = main.findViewById(R.id.tv_homename);
        // Waits for the name and then for the refresh to end, so the absence check below runs
        // after the first home has loaded, not before.
        waitFor("the first home", () -> "我的家".equals(homeName.getText().toString()));
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiprefresh);
        waitFor("the first home loaded", () -> !refresh.isRefreshing());
        assertFalse(shows(main, "会议室灯"));

        // Tapping the home name opens a PopupWindow; getLatestPopupWindow fetches it to reach its
        // list.
        click(main, R.id.tv_homename);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView homes = popup.getContentView().findViewById(R.id.lv_listview);
        waitFor("both homes listed", () -> homes.getAdapter().getCount() == 2);
        // Position 1 is the second home in the popup's list; no row view is passed.
        homes.performItemClick(null, 1, 1);
        waitFor("the other home's device", () -> shows(main, "会议室灯"));
        assertEquals("公司", homeName.getText().toString());
        assertFalse(shows(main, "客厅开关"));
    }

    @Test
    public void aHomeWhoseMembershipExpiredOffersToLeaveIt() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        signUp("13800000098", PASSWORD);
        next();
        // The 2000-1-1 argument is a date long past, which gives the accepted membership in the
        // inviter's home the expiry the dialog reports.
        hosts.backend.invite("13800000098", PHONE, "member", "2000-1-1");
        hosts.backend.acceptAll(PHONE);
        login(PHONE, PASSWORD);
        Activity main = next();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiprefresh);
        // HOOMID is a static field of HomePageFragment that is still 0 until a home is set; the
        // popup is opened only after that and after the refresh ends.
        waitFor("the home loaded", () -> HomePageFragment.HOOMID != 0 && !refresh.isRefreshing());
        click(main, R.id.tv_homename);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView homes = popup.getContentView().findViewById(R.id.lv_listview);
        waitFor("both homes listed", () -> homes.getAdapter().getCount() == 2);
        // Picking the home with the expired membership raises the SignDialog instead of loading
        // its devices.
        homes.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignDialog && dialog.isShowing());
        assertEquals("您在当前家的权限已过期,是否要退出?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // tv_right confirms; afterwards the backend must list one home for this account.
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor("leaving the home", () -> hosts.backend.homeNames(PHONE).size() == 1);
    }

    @Test
    public void cardSwitchTurnsTheDeviceOn() throws Exception {
        Activity main = mainWithASwitch();
        // The tap waits until hosts.gateways reports the switch connected.
        // Integer.valueOf(1).equals(...) is false, not a throw, while the key is still missing and
        // the value is null.
        waitFor("the device online", () -> Integer.valueOf(1).equals(hosts.gateways.state("SW0001").get("connected")));
        card(main, "客厅开关").findViewById(R.id.iv_switch).performClick();
        waitFor("the device on", () -> Integer.valueOf(1).equals(hosts.gateways.state("SW0001").get("state")));
    }

    @Test
    public void tappingACardOpensTheDevicesScreen() throws Exception {
        Activity main = mainWithASwitch();
        card(main, "客厅开关").performClick();
        Activity screen = next();
        // The actual class name is the assertion message, so a failure names the screen that
        // opened instead.
        assertTrue(screen.getClass().getName(), screen instanceof SwitchActivity);
    }

    @Test
    public void reorderedDevicesAreSaved() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        hosts.backend.addGateway(PHONE, "GW", "GW0001", "客厅网关");
        hosts.backend.addDevice("GW0001", "SWT", "SW0001", "客厅开关");
        // Two devices, so a move changes the saved order.
        hosts.backend.addDevice("GW0001", "SWT", "SW0003", "卧室开关");
        login(PHONE, PASSWORD);
        Activity main = next();
        waitFor("the device cards", () -> shows(main, "卧室开关"));
        drainStarts();
        // A long press on a card opens the custom sort screen.
        card(main, "客厅开关").performLongClick();
        Activity sort = next();
        assertTrue(sort instanceof DeviceCustomSortActivity);
        RecyclerView list = sort.findViewById(R.id.recycler_sort);
        waitFor("the devices to sort", () -> list.getAdapter().getItemCount() == 2);
        // what the drag hands the adapter
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(0, 1);
        click(sort, R.id.tv_complete);
        waitFor("the order saved", () -> hosts.backend.deviceOrder(PHONE).equals(Arrays.asList("卧室开关", "客厅开关")));
    }

    @Test
    public void screenOnReloadsTheHome() throws Exception {
        Activity main = mainWithASwitch();
        // The device is added after Main has loaded, so its card can appear only through a reload.
        hosts.backend.addDevice("GW0001", "SWT", "SW0009", "台灯");
        // Broadcasts ACTION_SCREEN_ON to the app's receivers.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor("the new device's card", () -> shows(main, "台灯"));
    }

    @Test
    public void aRemadeMainReloadsTheDevicesOnceOnARefresh() throws Exception {
        Activity main = mainWithASwitch();
        // a configuration change: Main and its home tab are made again
        main.recreate();
        // MainActivity.getContext() returns a static reference; it differs from the old Main once
        // the recreated one has set it.
        waitFor("Main made again", () -> MainActivity.getContext() != main);
        Activity again = (Activity) MainActivity.getContext();
        waitFor("the home tab loaded again", () -> shows(again, "客厅开关"));
        // The list object the live home tab held before the refresh event; it is removed from the
        // set at the end.
        MyHomeDevices before = HomePageFragment.myHomeDevices;
        hosts.backend.addDevice("GW0001", "SWT", "SW0009", "台灯");
        TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, DeviceEvent.REFRESH_DEVICE));
        // every device list a home tab takes in, task by task, until the new card shows
        Set<MyHomeDevices> loaded = Collections.newSetFromMap(new IdentityHashMap<>());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop stops after 60 seconds of wall-clock time even if the card never shows; the
        // assert below then fails.
        long end = System.currentTimeMillis() + 60000;
        while (!shows(again, "台灯") && System.currentTimeMillis() < end) {
            // One main-looper task runs at a time, so every change of the static myHomeDevices is
            // recorded between tasks; when the looper is idle, a 5 ms sleep lets background work
            // post more tasks.
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
            loaded.add(HomePageFragment.myHomeDevices);
        }
        assertTrue(shows(again, "台灯"));
        // With the pre-event list removed, exactly one list must remain, meaning a single load
        // followed the event.
        loaded.remove(before);
        // only the live home tab asked for the list; the one of the old Main no longer listens
        assertEquals(1, loaded.size());
    }

    @Test
    public void addingARoomThroughRoomManagement() throws Exception {
        Activity main = mainWithASwitch();
        // iv_setting on Main opens room management, and its title_right opens the room-type grid.
        click(main, R.id.iv_setting);
        Activity manage = next();
        assertTrue(manage instanceof ManageRoomsActivity);
        click(manage, R.id.title_right);
        Activity icons = next();
        assertTrue(icons instanceof EditorRoomIconActivity);
        GridView types = icons.findViewById(R.id.grid_view);
        waitFor("the room types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 3);
        // The fourth type (index 3) is checked to be 厨房 before it is picked, so the backend must
        // then hold a room by that name.
        assertEquals("厨房", ((RoomTypeBean.DataBean) types.getAdapter().getItem(3)).getCategoryName());
        types.performItemClick(null, 3, 3);
        Activity add = next();
        assertTrue(add instanceof AddRoomActivity);
        click(add, R.id.title_right);
        waitFor("the room saved", () -> hosts.backend.roomNames(PHONE).contains("厨房"));
        // After saving, the add screen must finish as well as store the room.
        waitFor("the screen closed", add::isFinishing);
    }

    @Test
    public void deletingARoomFromRoomManagement() throws Exception {
        Activity main = mainWithASwitch();
        // The room is seeded after Main has loaded; the management screen fetches the rooms itself
        // when opened.
        hosts.backend.addRoom(PHONE, "厨房");
        click(main, R.id.iv_setting);
        Activity manage = next();
        ListView rooms = manage.findViewById(R.id.listView);
        waitFor("the rooms listed", () -> shows(manage, "厨房"));
        View row = find(rooms, "厨房");
        while (row.getParent() != rooms) row = (View) row.getParent();
        // the delete button the left swipe uncovers, then the confirmation
        ((View) find(row, "删除").getParent()).performClick();
        // Every shown SignDialog that is still open is confirmed through its tv_right, which
        // covers the confirmation the delete raises.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SignDialog && dialog.isShowing()) dialog.findViewById(R.id.tv_right).performClick();
        }
        waitFor("the room deleted", () -> !hosts.backend.roomNames(PHONE).contains("厨房"));
        waitFor("the row removed", () -> !shows(manage, "厨房"));
    }
}
