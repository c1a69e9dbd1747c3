/*
 * Drives the app's device-adding screens under Robolectric against the backend, gateways and
 * device cloud the tests set up. Each test logs in through `loggedIn` and seeds gateways, pairing
 * devices or cloud records. It then walks a screen flow and checks the backend place, cloud name
 * or started intent that results. Helpers find catalogue products, popup lists and rows by their
 * text. `nextIntent` and `nextIntentOf` pull intents from Robolectric's started-activity queue
 * without opening them, which is why login ends by draining that queue. Place checks rely on the
 * `HomePageFragment` statics set at login. The LAN test also starts a namespace relay process and
 * tears it down in `finally`.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.MQTT.SocketConfig;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.module.adddevice.AddDeviceContainerActivity;
import com.solrelin.wywl.wygateway.module.mesh.scan.AddMeshDeviceActivity;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import com.tuya.smart.home.sdk.CloudStore;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Jobs C1, C2, C7, C11–C14: adding gateways and devices, from the catalogue, the LAN or a scanned code. */
public class AddDevicesJobsTest extends AppTest {

    /**
     * Every test signs up this same number through `loggedIn`.
     */
    static final String PHONE = "13800000009";
    /**
     * Typed twice on the set-password screen and once at login.
     */
    static final String PASSWORD = "abc12345";

    // ------------------------------------------------------------------ the user

    /** Signs up and logs in through the screens; returns when the home tab knows the home and its default room. */
    void loggedIn(String phone) throws Exception {
        // Zeroed first so values left by an earlier test cannot reach the screens opened during
        // sign-up.
        HomePageFragment.HOOMID = 0;
        HomePageFragment.DefaultRoomid = 0;
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, phone);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        // The agreement box is ticked when the layout has one; otherwise sign-up goes on without
        // it.
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        VerificationCodeView code = input.findViewById(R.id.scv_edittext);
        // The verification code is taken from the backend's record of the last code sent to this
        // phone.
        code.setInputData(hosts.backend.lastCode(phone));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // Sign-up counts as done once the backend holds exactly one home for the phone.
        waitFor("sign-up", () -> hosts.backend.homeNames(phone).size() == 1);
        // Takes the activity started after sign-up off the queue without checking its class.
        next();
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        assertTrue(next() instanceof MainActivity);
        // The home tab keeps the current home and its default room in these statics once it has loaded them; the
        // adding screens read them. Set here from the backend so these jobs do not rest on the home tab's loading.
        HomePageFragment.HOOMID = hosts.backend.homeId(phone);
        HomePageFragment.DefaultRoomid = hosts.backend.roomId(phone, "默认房间");
        // Empties the started-activity queue so that later intent checks see only what the test
        // itself causes.
        drainStarted();
    }

    // ------------------------------------------------------------------ screen helpers

    static void drainStarted() {
        // Each call removes one queued intent and returns null once the queue is empty, so the
        // loop ends with nothing left.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // activities the app started on its own while loading (not part of the job)
        }
    }

    /** The intent of the next activity the app starts, without opening it. */
    static Intent nextIntent() throws Exception {
        final Intent[] started = new Intent[1];
        // The lambda cannot assign a local, so it stores the pulled intent in a one-element array.
        // An intent of any class ends the wait.
        waitFor("an activity to start", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    static void later(long seconds) {
        // Moves the main looper's clock forward by the given seconds and runs the tasks due in
        // that span, so delayed posts such as repeated searches fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the class on the left of the catalogue, then the product of this name in the class's grid. */
    static void tapProduct(Activity activity, String className, String name) throws Exception {
        ListView classes = activity.findViewById(R.id.class_lvleft);
        waitFor("the class list", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
        // `rowOf` fails the test when the class name is not in the list.
        int row = rowOf(classes, className);
        // The row is passed as both position and id with a null view, which is enough to fire the
        // list's item listener.
        classes.performItemClick(null, row, row);
        // The app then scrolls the class list to the class the right list shows; a smooth scroll that finds no new
        // row asks for frames for ever, so a few frames are run and the scroll is ended, as a next touch would.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        classes.smoothScrollBy(0, 0);
        // The product's grid can sit anywhere under the decor view, so the whole window is
        // searched until it appears.
        waitFor("the catalogue to show " + name, () -> productGrid(activity.getWindow().getDecorView(), name) != null);
        GridView grid = productGrid(activity.getWindow().getDecorView(), name);
        Adapter adapter = grid.getAdapter();
        // If no item matches the name, the method returns without a click and the caller's next
        // wait or assertion fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((StepBean) adapter.getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                // Idling lets the click's posted work run before the caller looks for the popup or
                // the started intent.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /**
     * Searches the view tree depth-first for the first `GridView` whose adapter holds a `StepBean`
     * with this name. Grids without an adapter are not matched, but their children are still
     * searched. It returns null when nothing matches, which is how the catalogue test checks that
     * a product is absent.
     */
    private static GridView productGrid(View view, String name) {
        if (view instanceof GridView && ((GridView) view).getAdapter() != null) {
            Adapter adapter = ((GridView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof StepBean && name.equals(((StepBean) item).getName())) return (GridView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = productGrid(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list of the popup shown last, after checking its title. */
    static ListView popupList(String title) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup", popup);
        assertTrue(popup.isShowing());
        // The popup's title sits in the view with id `tv_close`; checking it makes sure the
        // expected popup, and not an earlier one, is being read.
        assertEquals(title, ((TextView) popup.getContentView().findViewById(R.id.tv_close)).getText().toString());
        return popup.getContentView().findViewById(R.id.lv_listview);
    }

    static void tapRow(AdapterView<?> list, String text) {
        int row = rowOf(list, text);
        // `rowOf` fails when no row reads the text, so `performItemClick` only runs with a real
        // position.
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the row whose item reads the text. */
    static int rowOf(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared through `String.valueOf`, so this works for lists of strings and
            // for lists of objects whose `toString` is the row text.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        fail("no row " + text);
        // Never reached after `fail`, but needed for the method to compile.
        return -1;
    }

    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a connected Wi-Fi `NetworkInfo` and makes it the active network, so the app sees
        // the phone on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name by reflection so that `getTypeName` reads WIFI for any code that
        // checks the name rather than the type.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    // ------------------------------------------------------------------ C1

    @Test
    public void catalogueProductWithoutItsGatewayOffersTheGatewayFirst() throws Exception {
        loggedIn(PHONE);
        onWifi();
        Activity add = open(AddNewDeviceActivity.class);

        // a Zigbee switch needs a wireless gateway, and the home has none: the gateways to add first are offered
        tapProduct(add, "开关", "无线开关");
        ListView required = popupList("添加该设备需先添加网关");
        // Exactly one gateway is offered, and tapping it moves the pager to page index 1.
        assertEquals(1, required.getAdapter().getCount());
        tapRow(required, "无线网关");
        // the gateway's step says it is found on the LAN: the gateway search tab opens
        ViewPager pager = add.findViewById(R.id.vp_viewpager);
        waitFor("the LAN search tab", () -> pager.getCurrentItem() == 1);

        // with the gateway in the home, the same product offers it and starts the Zigbee flow through it
        hosts.backend.addGateway(PHONE, "TU_GW", "TUGW0001", "客厅网关");
        Activity again = open(AddNewDeviceActivity.class);
        tapProduct(again, "开关", "无线开关");
        tapRow(popupList("选择网关"), "客厅网关");
        // The Zigbee screen is not opened; only its intent's class and the chosen gateway's
        // number, passed as `devno`, are checked.
        Intent zigbee = nextIntent();
        assertEquals(AddZigbeeContainerActivity.class.getName(), zigbee.getComponent().getClassName());
        assertEquals("TUGW0001", zigbee.getStringExtra("devno"));
    }

    @Test
    public void catalogueStartsThePairingOfEachKindOfProduct() throws Exception {
        loggedIn(PHONE);
        hosts.backend.addGateway(PHONE, "GW3", "GW3000002", "客厅网关");
        Activity add = open(AddNewDeviceActivity.class);
        // the grid lists only what it starts: the gateways the LAN search finds are offered by the required-gateways popup
        waitFor("the catalogue", () -> productGrid(add.getWindow().getDecorView(), "有线网关") != null);
        assertNull(productGrid(add.getWindow().getDecorView(), "智能网关"));
        assertNull(productGrid(add.getWindow().getDecorView(), "无线网关"));
        // Each row holds the class, the product and the activity its tap should start; the product
        // name doubles as the assertion message.
        Object[][] flows = {
                {"插座", "Wi-Fi插座", AddWifiContainerActivity.class},
                {"安防", "智能摄像机", AddWifiContainerActivity.class},
                {"网关", "有线网关", AddTuyaZigbeeGatewayActivity.class},
                {"网关", "Wi-Fi网关", AddDeviceContainerActivity.class},
                {"照明", "蓝牙灯", AddMeshDeviceActivity.class}};
        for (Object[] flow : flows) {
            tapProduct(add, (String) flow[0], (String) flow[1]);
            // Each tap's intent is pulled before the next tap, so started activities are matched
            // to products in order on the same catalogue screen.
            assertEquals((String) flow[1], ((Class<?>) flow[2]).getName(), nextIntent().getComponent().getClassName());
        }
        // a sub-device is added through a gateway of the home
        for (String[] product : new String[][]{{"照明", "调光灯"}, {"温控", "地暖温控器"}}) {
            tapProduct(add, product[0], product[1]);
            assertEquals("客厅网关", popupList("选择网关").getAdapter().getItem(0));
        }
    }

    // ------------------------------------------------------------------ C2

    @Test
    public void gatewayFoundOnTheLanIsAddedToTheHome() throws Exception {
        loggedIn(PHONE);
        onWifi();
        hosts.gateways.addGateway("GW3", "GW3000001");
        // Started before the screen opens so the relay already answers when the search begins; the
        // `finally` block destroys it even when an assertion fails.
        Process responder = startLanResponder();
        try {
            Activity add = open(AddNewDeviceActivity.class);
            ViewPager pager = add.findViewById(R.id.vp_viewpager);
            // Page index 1 is the LAN search tab.
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            ListView found = add.findViewById(R.id.lv_listview);
            // Polls for up to 15 seconds of wall time. Each round moves the looper on by a second
            // so the app's search runs again, then sleeps 50 ms so the relay's datagrams can
            // arrive.
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end && (found.getAdapter() == null || found.getAdapter().getCount() == 0)) {
                later(1);
                Thread.sleep(50);
            }
            assertEquals(1, found.getAdapter().getCount());
            assertTrue(shows(add, "GW3000001"));
            assertTrue(shows(add, "未添加"));
            // the address the gateway reported on the LAN
            assertTrue(shows(add, "10.77.0.1"));
            found.performItemClick(null, 0, 0);
            Activity gateway = next();
            assertTrue(gateway instanceof AddGatewayActivity);
            assertEquals("GW3000001", ((TextView) gateway.findViewById(R.id.tv_devno)).getText().toString());
            assertEquals("10.77.0.1", ((TextView) gateway.findViewById(R.id.tv_ip)).getText().toString());
            click(gateway, R.id.tv_delete);
            waitFor("the gateway in the home", () -> hosts.backend.gatewayPlace("GW3000001") != null);
            // The expected place joins the home id, the default room's id and 智能网关 with slashes.
            assertEquals(HomePageFragment.HOOMID + "/" + HomePageFragment.DefaultRoomid + "/智能网关",
                    hosts.backend.gatewayPlace("GW3000001"));
            Intent shown = nextIntent();
            assertEquals(GatewayActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals("GW3000001", shown.getStringExtra("devno"));
        } finally {
            responder.destroy();
            // Waits up to five seconds for the relay to exit, so it does not outlive this test.
            responder.waitFor(5, TimeUnit.SECONDS);
        }
    }

    /**
     * The gateway stand-in answers discovery in the test's process at 10.77.0.1:50501; a relay in the project's network
     * namespace (made by .ci/netns) takes the app's datagrams at 10.77.0.2:50500, where the app now sends them.
     */
    private Process startLanResponder() throws Exception {
        Process netns = new ProcessBuilder(new File(".ci/netns").getAbsolutePath()).inheritIO().start();
        assertEquals("making the test network namespace (.ci/netns, needs root)", 0, netns.waitFor());
        hosts.gateways.startDiscovery(new InetSocketAddress("10.77.0.1", 50501));
        // Points the app's UDP target at the relay's end of the namespace.
        SocketConfig.UDPIP = "10.77.0.2";
        // The relay runs in a separate JVM from the same Java home and class path, so it can load
        // `standin.Gateways`.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // `ip netns exec` starts that JVM inside the wygw namespace.
        Process relay = new ProcessBuilder("ip", "netns", "exec", "wygw", java, "-cp", System.getProperty("java.class.path"),
                "standin.Gateways", "10.77.0.2", "50500", "10.77.0.1", "50501").inheritIO().start();
        // ready when a probe gets the gateway's answer
        try (DatagramSocket probe = new DatagramSocket(new InetSocketAddress("10.77.0.1", 0))) {
            // Each receive waits at most 500 ms, so within the 20 seconds the probe is sent about
            // twice a second.
            probe.setSoTimeout(500);
            byte[] ask = "seekdevice\r\n".getBytes(StandardCharsets.UTF_8);
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                probe.send(new DatagramPacket(ask, ask.length, InetAddress.getByName("10.77.0.2"), 50500));
                try {
                    DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
                    // Any answer marks the relay as ready; its content is not checked.
                    probe.receive(answer);
                    return relay;
                } catch (SocketTimeoutException e) {
                    // On each timeout the relay must still be running, so a crashed relay fails at
                    // once rather than after 20 seconds.
                    assertTrue("the relay process ended", relay.isAlive());
                }
            }
        }
        // The relay is killed before failing so that no process outlives the test.
        relay.destroy();
        fail("the LAN relay did not answer");
        // Never reached after `fail`, but needed for the method to compile.
        return null;
    }

    // ------------------------------------------------------------------ C12

    @Test
    public void soundDeviceFromTheCatalogueOpensTheScanner() throws Exception {
        loggedIn(PHONE);
        // The permissions are granted up front so the guide and scanner steps are not held up by
        // permission requests.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity add = open(AddNewDeviceActivity.class);
        tapProduct(add, "影音", "背景音乐");
        Activity guide = next();
        assertTrue(guide instanceof AddSoundMusicActivity);
        assertTrue(shows(guide, "接通背景音乐电源"));
        click(guide, R.id.tv_confirm);
        // Only the scanner's intent is checked; the scanner itself is never opened.
        assertEquals(CaptureActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void scannedSoundGatewayAddsADeviceWaitingNearIt() throws Exception {
        loggedIn(PHONE);
        hosts.backend.putInPairing("SD000001", "E1", "E1000005");
        Activity result = open(MBQrcodeResultActivity.class, new Intent(app(), MBQrcodeResultActivity.class)
                .putExtra("data", "GT SOUND SD000001"));
        waitFor("the gateway's number", () -> shows(result, "ID:SD000001"));
        click(result, R.id.tv_commit);
        Activity waiting = next();
        assertTrue(waiting instanceof AddZigbeeActivity);
        ListView rows = waiting.findViewById(R.id.lv_listview);
        assertEquals(1, rows.getAdapter().getCount());
        // The row's view is built straight from the adapter and its add button clicked, without
        // laying out the list.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_add).performClick();
        waitFor("the device added", () -> hosts.backend.devicePlace("E1000005") != null);
        // The place runs home, room, name and gateway, so with no name chosen the device carries
        // E1 in the name slot.
        assertEquals(HomePageFragment.HOOMID + "/" + HomePageFragment.DefaultRoomid + "/E1/SD000001",
                hosts.backend.devicePlace("E1000005"));
    }

    // ------------------------------------------------------------------ C7

    @Test
    public void zigbeeDeviceFoundThroughTheGatewayIsAddedWithItsNameAndRoom() throws Exception {
        loggedIn(PHONE);
        int bedroom = hosts.backend.addRoom(PHONE, "卧室");
        hosts.backend.addGateway(PHONE, "TU_GW", "TUGW0001", "客厅网关");
        // the user puts the switch into pairing mode; the gateway's cloud knows it once it has joined
        hosts.backend.putInPairing("TUGW0001", "TU_SW", "SW0001");
        // `CloudStore` is static, so it is reset to drop records from earlier tests before this
        // home and device are added.
        CloudStore.reset();
        CloudStore.addHome(HomePageFragment.HOOMID, "我的家", true);
        DeviceBean cloudDevice = new DeviceBean();
        cloudDevice.setDevId("SW0001");
        cloudDevice.setName("无线开关");
        CloudStore.addDevice(HomePageFragment.HOOMID, -1, cloudDevice);

        Activity add = open(AddNewDeviceActivity.class);
        tapProduct(add, "开关", "无线开关");
        tapRow(popupList("选择网关"), "客厅网关");
        Activity container = next();
        assertTrue(container instanceof AddZigbeeContainerActivity);
        assertTrue(shows(container, "接通无线开关电源"));
        click(container, R.id.tv_confirm);
        waitFor("the second step", () -> shows(container, "长按无线开关按键5秒"));
        click(container, R.id.lt_confirm);
        Activity search = next();
        assertTrue(search instanceof AddZigbeenSearchActivity);
        // Three seconds of looper time pass first; after that, each poll adds another second until
        // the count text appears.
        later(3);
        waitFor("the found device", () -> {
            later(1);
            return shows(search, "已搜索到1个设备");
        });
        click(search, R.id.tv_confirm);
        Activity found = next();
        assertTrue(found instanceof AddFindZigbeenActivity);
        android.support.v7.widget.RecyclerView rows = found.findViewById(R.id.recyclerview);
        // Waits until the row is laid out, since the edits below go through its child views.
        waitFor("the found device's row", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        row.findViewById(R.id.iv_editor).performClick();
        ((TextView) row.findViewById(R.id.et_title)).setText("床头开关");
        row.findViewById(R.id.iv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView roomGrid = rows.getChildAt(0).findViewById(R.id.grid_view);
        for (int i = 0; i < roomGrid.getAdapter().getCount(); i++) {
            if (((com.solrelin.wywl.wygateway.bean.MyRooms.DataBean) roomGrid.getAdapter().getItem(i)).getRoomName().equals("卧室")) {
                // Every room named 卧室 is clicked; the click sets the room stored for this device.
                roomGrid.performItemClick(null, i, i);
            }
        }
        click(found, R.id.tv_confirm);
        waitFor("back to the main screen", () -> {
            // Other activities started meanwhile are pulled off the queue and ignored until
            // `MainActivity` appears.
            Intent started = shadowOf(app()).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        // The place reads the home id, the chosen room's id, the edited name and the gateway
        // number, so both the rename and the room choice reached the backend.
        assertEquals(HomePageFragment.HOOMID + "/" + bedroom + "/床头开关/TUGW0001", hosts.backend.devicePlace("SW0001"));
        // The device cloud's record took the edited name as well.
        assertEquals("床头开关", CloudStore.device("SW0001").getName());
    }

    /** C7: a found device that the device cloud cannot rename is still added, and the adding ends on the main screen. */
    @Test
    public void zigbeeDeviceTheCloudCannotRenameIsStillAddedAndTheAddingEnds() throws Exception {
        loggedIn(PHONE);
        hosts.backend.addGateway(PHONE, "TU_GW", "TUGW0002", "客厅网关");
        hosts.backend.putInPairing("TUGW0002", "TU_SW", "SW0002");
        CloudStore.reset();
        // Opens the found-devices screen directly with the JSON and gateway number it takes,
        // skipping the search. `CloudStore` has just been reset, so the cloud holds no record of
        // this device to rename.
        Activity found = open(AddFindZigbeenActivity.class, new Intent(app(), AddFindZigbeenActivity.class)
                .putExtra("data", "{\"data\":[{\"devNo\":\"SW0002\",\"devName\":\"无线开关\",\"category\":\"TU_SW\"}]}")
                .putExtra("devno", "TUGW0002"));
        android.support.v7.widget.RecyclerView rows = found.findViewById(R.id.recyclerview);
        waitFor("the found device's row", () -> rows.getChildCount() == 1);
        click(found, R.id.tv_confirm);
        nextIntentOf(MainActivity.class);
        // The device was registered with the category given in the JSON, even though renaming it
        // in the cloud could not happen.
        assertEquals("TU_SW", hosts.backend.categoryOf("SW0002"));
    }

    // ------------------------------------------------------------------ C11

    @Test
    public void irApplianceFromTheCodeLibraryIsTestedThenAdded() throws Exception {
        loggedIn(PHONE);
        hosts.backend.addGateway(PHONE, "GW3", "GW3IR001", "红外网关");
        Activity add = open(AddNewDeviceActivity.class);
        tapProduct(add, "遥控", "热水器");
        tapRow(popupList("选择网关"), "红外网关");
        Activity brands = next();
        assertTrue(brands instanceof SelectInfraredBrandActivity);
        android.support.v7.widget.RecyclerView brandRows = brands.findViewById(R.id.recyclerview);
        // The brand list is polled until both rows are laid out; the second brand is then tapped.
        waitFor("the brands", () -> brandRows.getChildCount() == 2);
        brandRows.getChildAt(1).performClick();
        Activity models = next();
        assertTrue(models instanceof SelectInfraredTypeActivity);
        android.support.v7.widget.RecyclerView modelRows = models.findViewById(R.id.recyclerview);
        waitFor("the models", () -> modelRows.getChildCount() == 3);
        assertTrue(shows(models, "HAIER-2"));
        modelRows.getChildAt(1).performClick();
        Activity heater = next();
        assertTrue(heater instanceof HeaterActivity);
        assertTrue(shows(heater, "热水器-海尔"));
        // a test key sends the model's code for it through the gateway
        waitFor("the model's keys", () -> ReflectionHelpers.getField(heater, "actionsBean") != null);
        click(heater, R.id.iv_open);
        waitFor("the power key's code at the gateway", () -> {
            // Polls the last command the gateway received until it holds this model's power key
            // code.
            String sent = hosts.gateways.lastCommand("GW3IR001");
            return sent != null && sent.contains("502:WH_Power");
        });
        click(heater, R.id.tv_confirm);
        Intent complete = nextIntentOf(CompleteActivity.class);
        assertTrue(complete.getStringExtra("json").contains("热水器-海尔"));
        // Exactly one device, under the name shown on the heater screen, ended up on the gateway.
        assertEquals(java.util.Collections.singletonList("热水器-海尔"), hosts.backend.deviceNamesOn("GW3IR001"));
    }

    /** The intent of the next activity of this class the app starts. */
    static Intent nextIntentOf(Class<?> type) throws Exception {
        // Intents of other classes are pulled and dropped while waiting. Once one matches,
        // `started[0]` stays set, so the wait ends even if later polls see other intents.
        final Intent[] started = new Intent[1];
        waitFor("the app to start " + type.getSimpleName(), () -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(type.getName())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    // ------------------------------------------------------------------ C13

    @Test
    public void newDeviceGetsTheNameAndRoomChosenOnTheCompleteScreen() throws Exception {
        loggedIn(PHONE);
        int bedroom = hosts.backend.addRoom(PHONE, "卧室");
        hosts.backend.addGateway(PHONE, "GW3", "GW3000002", "网关");
        hosts.backend.addDevice("GW3000002", "SW", "SW0002", "开关");
        String json = "{\"devNo\":\"SW0002\",\"devName\":\"开关\",\"category\":\"SW\",\"categoryName\":\"开关\","
                + "\"gatewayCategory\":\"GW3\",\"icon\":\"\",\"roomId\":0}";
        // The JSON gives the device's number, name, category and gateway category as the complete
        // screen's extra.
        Activity complete = open(CompleteActivity.class, new Intent(app(), CompleteActivity.class).putExtra("json", json));
        assertTrue(shows(complete, "开关"));

        click(complete, R.id.lt_devicename);
        Activity editor = next();
        assertTrue(editor instanceof EditorRoomNameActivity);
        type(editor, R.id.et_name, "走廊开关");
        click(editor, R.id.title_right);
        // The test passes the editor's result code and intent to the complete screen itself.
        shadowOf(complete).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(shows(complete, "走廊开关"));

        click(complete, R.id.lt_deviceroom);
        Activity rooms = next();
        assertTrue(rooms instanceof SelectRoomsActivity);
        ListView list = rooms.findViewById(R.id.lv_listview);
        // The backend holds two rooms here, the default room and the 卧室 added above.
        waitFor("the rooms", () -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.solrelin.wywl.wygateway.bean.MyRooms.DataBean) list.getAdapter().getItem(i)).getRoomName().equals("卧室")) {
                list.performItemClick(null, i, i);
            }
        }
        // The room screen's result is handed back the same way as the editor's, after the row
        // click sets it.
        shadowOf(complete).receiveResult(rooms.getIntent(), shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertTrue(shows(complete, "卧室"));

        click(complete, R.id.tv_next);
        nextIntentOf(MainActivity.class);
        // The place carries the chosen room's id and the edited name ahead of the gateway number.
        assertEquals(HomePageFragment.HOOMID + "/" + bedroom + "/走廊开关/GW3000002", hosts.backend.devicePlace("SW0002"));
    }

    // ------------------------------------------------------------------ C14

    @Test
    public void scannedPanelCodeGrantsThePanelToTheHome() throws Exception {
        loggedIn(PHONE);
        hosts.backend.showPanelCode("XPAD", "ab12", "XPAD0001");
        Activity result = open(MBQrcodeResultActivity.class, new Intent(app(), MBQrcodeResultActivity.class)
                .putExtra("data", "http://api.devroute.example/route/padappbind/XPAD/ab12"));
        waitFor("the panel's number", () -> shows(result, "ID:XPAD0001"));
        click(result, R.id.tv_commit);
        Intent complete = nextIntentOf(CompleteActivity.class);
        assertTrue(complete.getStringExtra("json").contains("XPAD0001"));
        // The panel is registered as a gateway in the default room under the name 超级面板.
        assertEquals(HomePageFragment.HOOMID + "/" + HomePageFragment.DefaultRoomid + "/超级面板",
                hosts.backend.gatewayPlace("XPAD0001"));
    }
}
