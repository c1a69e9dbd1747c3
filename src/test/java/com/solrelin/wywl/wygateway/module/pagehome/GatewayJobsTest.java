/*
 * Exercises the gateway screens that a home owner reaches from the mine tab's device management
 * grid, against the backend and gateways simulated in hosts. Most tests build a home with homeWith
 * and put gateways, devices, controllers or pairing devices on the backend. They then walk into a
 * gateway screen through deviceManagement and tap, and wait for the result on the backend or on
 * screen. Grid and list rows are mostly reached through their adapters and recursive searches,
 * with reflection for fields that have no public access. Results between activities are passed by
 * hand or read from started intents. A network failure is simulated by pointing RetrofitManager at
 * a closed local port and then restoring it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CircuitData;
import com.solrelin.wywl.wygateway.bean.DirDevBean;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs H1–H6 (and C2's address on H5's screen): the home's gateways from the mine tab's device management, each gateway's screens and settings. */
public class GatewayJobsTest extends DeviceHomeTest {

    /** Mine tab → device management, once its grid lists this many gateways. */
    private Activity deviceManagement(int gateways) throws Exception {
        // main comes from the base class. Opening the mine tab may start permission screens; the
        // loop below drains them so that next() returns the device management screen.
        click(main, R.id.rb_main_mine);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        click(main, R.id.lt_devicemanage);
        Activity manage = next();
        assertTrue(manage instanceof DeviceManageActivity);
        GridView grid = manage.findViewById(R.id.gv_gridview);
        // Both the adapter count and the total label must match, so the wait ends only once the
        // list and its counts are loaded for this many gateways.
        waitFor("the gateways listed", () -> grid.getAdapter().getCount() == gateways && shows(manage, "全部:" + gateways));
        return manage;
    }

    /** The grid's item as its adapter draws it (the grid is not laid out here). */
    private static View item(GridView grid, int i) {
        // With no view to reuse, the adapter draws the row anew on each call, so repeated calls
        // give different views of the same row.
        return grid.getAdapter().getView(i, null, grid);
    }

    /**
     * Finds the gateway by the device number drawn in its item, not by position, clicks that item
     * and returns whatever activity starts; callers check which screen type opened.
     */
    private static Activity tap(Activity manage, String devNo) throws Exception {
        GridView grid = manage.findViewById(R.id.gv_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = item(grid, i);
            if (devNo.equals(((TextView) item.findViewById(R.id.tv_devno)).getText().toString())) {
                grid.performItemClick(item, i, i);
                return next();
            }
        }
        throw new AssertionError("no gateway " + devNo);
    }

    /**
     * Returns the first support fragment of the type; the activity must be a FragmentActivity, or
     * the cast throws.
     */
    private static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A device's cell in a gateway screen's grids, as the grid's adapter draws it; null while not listed. */
    private static View cell(View view, String devNo) {
        // Depth-first search of the view tree. A grid with an adapter is checked item by item,
        // using the device number from either of the two item types gateway screens use. Any other
        // item type gives null, which never matches.
        if (view instanceof GridView && ((GridView) view).getAdapter() != null) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                String no = item instanceof DirDevBean.DataBean ? ((DirDevBean.DataBean) item).getDevNo()
                        : item instanceof CircuitData.DataBean.SubsBean ? ((CircuitData.DataBean.SubsBean) item).getDevNo() : null;
                if (devNo.equals(no)) return grid.getAdapter().getView(i, null, grid);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), devNo);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View cell(Activity activity, String devNo) {
        return cell(activity.getWindow().getDecorView(), devNo);
    }

    /**
     * A device counts as added when its cell hides the add icon (GONE); a null cell, meaning the
     * device is not listed, counts as not added.
     */
    private static boolean listedAsAdded(Activity activity, String devNo) {
        View cell = cell(activity, devNo);
        return cell != null && cell.findViewById(R.id.iv_add).getVisibility() == View.GONE;
    }

    /** A second gateway of the home, near a device in pairing mode that it found; opened from device management. */
    private Activity gatewayThatFound(String category, String gatewayNo, String name, String deviceCategory, String devNo) throws Exception {
        // The home built here already has its own gateway, so device management lists two once
        // this one is added.
        homeWith("E1", "E1000001", "客厅灯");
        hosts.backend.addGateway(PHONE, category, gatewayNo, name);
        hosts.backend.putInPairing(gatewayNo, deviceCategory, devNo);
        return tap(deviceManagement(2), gatewayNo);
    }

    /** Adds the devices in the add popup shown last, each in the room chosen for it (the home's first room). */
    private static void confirmAddPopup() {
        // Acts on the popup window shown last, so it must follow the click that opened the add
        // popup.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void h1GatewaysAreListedOnlineWithTheUpdateBadgeAndOpenTheirScreen() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        // A latest version above the gateway's own is what makes its item show the update badge.
        hosts.backend.setLatestFirmware("GW1", "9.9.9");
        Activity manage = deviceManagement(1);
        assertTrue(shows(manage, "在线:1") && shows(manage, "离线:0"));
        GridView grid = manage.findViewById(R.id.gv_gridview);
        // On the phone's screen the grid takes the room under its counts and lays out the gateway's cell.
        waitFor("the grid laid out", () -> grid.getHeight() > 0 && grid.getChildCount() == 1);
        assertEquals(GATEWAY, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_devno)).getText().toString());
        View item = item(grid, 0);
        assertEquals(GATEWAY, ((TextView) item.findViewById(R.id.tv_devno)).getText().toString());
        assertEquals("网关", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_update).getVisibility());

        grid.performItemClick(item, 0, 0);
        // Read from the started intent rather than through next(), so the extras the grid passes
        // to the gateway screen can be checked.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(GatewayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(GATEWAY, started.getStringExtra("devno"));
        assertEquals("GW1", started.getStringExtra("category"));
    }

    @Test
    public void h1AGatewayListThatFailedLoadsOnRetry() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        deviceManagement(1);
        String backend = RetrofitManager.BASE_URL;
        // Port 1 on the local host is expected to refuse the connection, so the list's request
        // fails and the error view appears.
        RetrofitManager.BASE_URL = "http://127.0.0.1:1/";
        Activity manage = open(DeviceManageActivity.class);
        waitFor("the error view", () -> shows(manage, "加载失败，点击重试"));
        RetrofitManager.BASE_URL = backend;
        // The error view sits in the errorView field of the screen's varyViewHelper and is reached
        // by reflection.
        View error = ReflectionHelpers.getField(ReflectionHelpers.getField(manage, "varyViewHelper"), "errorView");
        error.performClick();
        GridView grid = manage.findViewById(R.id.gv_gridview);
        // isShown requires the grid itself to be visible again, not just filled behind the error
        // view.
        waitFor("the gateways listed", () -> grid.getAdapter().getCount() == 1 && shows(manage, "全部:1") && grid.isShown());
    }

    /** H1: a member, not the owner, of the home with a gateway has no right to the list, also after pulling it to refresh. */
    @Test
    public void h1AMemberSeesNoGatewaysAfterPullingToRefresh() throws Exception {
        String owner = "13800000077";
        signUp(owner);
        hosts.backend.addGateway(owner, "GW1", GATEWAY, "网关");
        signUp(PHONE);
        hosts.backend.invite(owner, PHONE);
        hosts.backend.acceptAll(PHONE);
        // Reset so the wait below can tell when logging in has switched the app to the owner's
        // home.
        HomePageFragment.HOOMID = 0;
        logIn();
        waitFor("the owner's home", () -> HomePageFragment.HOOMID == hosts.backend.homeId(owner));
        Activity manage = open(DeviceManageActivity.class);
        PulltoRefreshview refresh = manage.findViewById(R.id.swiprefresh);
        // Setting refreshing to true stands in for the pull gesture. The wait lets the refresh
        // finish before the empty grid is checked, so an earlier empty state cannot pass the
        // check.
        refresh.setRefreshing(true);
        waitFor("the refresh's end", () -> !refresh.isRefreshing());
        assertEquals(0, ((GridView) manage.findViewById(R.id.gv_gridview)).getAdapter().getCount());
        assertTrue(shows(manage, app().getString(R.string.string_nolimitlook)));
    }

    @Test
    public void h2GatewayAddsItsDeviceSwitchesAllOnAndListsItsControllersCircuits() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        hosts.backend.addGateway(PHONE, "G4S", "G4SA0001", "配电网关");
        // wired to the gateway: a device not added to a home yet, and a controller with two circuits
        hosts.gateways.addDevice("G4S", "G4SA0001", "E1", "E1000002");
        // A controller on the gateway whose two circuits are later expected as cells on the
        // controller screen.
        hosts.backend.addController("G4SA0001", "MB4", "CHIP01", 1, "QF1", "QF100001", "QF100002");
        Activity gateway = tap(deviceManagement(2), "G4SA0001");
        assertTrue(gateway instanceof GatewayActivity);
        ItemGatewayDeviceFragment devices = fragment(gateway, ItemGatewayDeviceFragment.class);
        // The rooms must be loaded before adding, since the add popup puts each device in the
        // home's first room.
        waitFor("the controller, the device and the rooms", () -> shows(gateway, "控制器(1)")
                && cell(gateway, "E1000002") != null && ReflectionHelpers.getField(devices, "myRooms") != null);

        click(gateway, R.id.tv_alladd);
        confirmAddPopup();
        waitFor("the device added to the home", () -> hosts.backend.devicePlace("E1000002") != null);
        // The device's place is expected to end with this gateway's number, showing it was added
        // under this gateway.
        assertTrue(hosts.backend.devicePlace("E1000002").endsWith("/E1-0002/G4SA0001"));
        waitFor("the device listed as added", () -> listedAsAdded(gateway, "E1000002"));

        click(gateway, R.id.tv_allopen);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the gateway's devices switched on", () -> Integer.valueOf(1).equals(state("E1000002", "state")));

        RecyclerView controllers = fragment(gateway, ItemGatewayFragment.class).getView().findViewById(R.id.home_recycleview);
        // The controller's card is a child of the fragment's RecyclerView, so the view must be
        // laid out before the card can be clicked.
        waitFor("the controller's card", () -> controllers.getChildCount() == 1);
        controllers.getChildAt(0).performClick();
        Activity circuits = next();
        assertTrue(circuits instanceof GatewayControlerActivity);
        waitFor("the controller's circuits", () -> cell(circuits, "QF100001") != null
                && cell(circuits, "QF100002") != null);
    }

    @Test
    public void h3ADeviceTheGatewayFoundIsRemoved() throws Exception {
        Activity detail = gatewayThatFound("GW2", "GW2A0001", "二号网关", "E1", "E1000003");
        assertTrue(detail instanceof GatewayDetailActivity);
        ExpandableListView list = detail.findViewById(R.id.listView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        waitFor("the gateway's device", () -> rows.getGroupCount() == 1 && rows.getChildrenCount(0) == 1);

        // The row is drawn anew by the adapter, bound to the first child of the first group, and
        // its delete button is clicked.
        rows.getChildView(0, 0, true, null, list).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // the success toast comes only when the backend removed it
        waitFor("the device removed", () -> detail.getString(R.string.string_deletecomplete).equals(lastToast()));
        // The same adapter is checked after the toast, so the row must be gone from the list the
        // screen holds.
        assertEquals(0, rows.getChildrenCount(0));

        // a device the gateway has in the home is listed, beside a waiting one, when the gateway is opened again;
        // removing it takes it out of the home
        hosts.backend.addDevice("GW2A0001", "E1", "E1000002", "走廊灯");
        hosts.backend.putInPairing("GW2A0001", "E1", "E1000004");
        // Reopened from device management so the list loads anew with the added device and the new
        // waiting one.
        ExpandableListView again = tap(deviceManagement(2), "GW2A0001").findViewById(R.id.listView);
        ExpandableListAdapter both = again.getExpandableListAdapter();
        waitFor("the gateway's own device and the waiting one", () -> both.getGroupCount() == 1 && both.getChildrenCount(0) == 2);
        // by name: the waiting one (named by its category) before 走廊灯
        both.getChildView(0, 1, true, null, again).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the device taken out of the home", () -> hosts.backend.devicePlace("E1000002") == null);
    }

    @Test
    public void h3AWaitingDeviceOpensItsSwitchAndATapOnItDoesNotCloseTheApp() throws Exception {
        Activity detail = gatewayThatFound("GW2", "GW2A0001", "二号网关", "E4", "E4000002");
        ExpandableListView list = detail.findViewById(R.id.listView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        waitFor("the waiting device", () -> rows.getGroupCount() == 1 && rows.getChildrenCount(0) == 1);
        // The group must be expanded for getFlatListPosition to give the child's position; the
        // click then goes through the list's item click handling as a real tap would.
        list.expandGroup(0);
        int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(rows.getChildView(0, 0, true, null, list), at, rows.getChildId(0, 0));
        Activity sw = next();
        assertTrue(sw instanceof SwitchActivity);

        // a device not in a home has no abilities: the tap sends nothing, and the screen stays
        click(sw, R.id.iv_switch);
        // A crash on the tap would surface in the click itself; these checks add that the screen
        // neither finished nor hid its switch.
        assertFalse(sw.isFinishing());
        assertTrue(sw.findViewById(R.id.iv_switch).isShown());
    }

    @Test
    public void h4CloudGatewayAddsTheDeviceItFoundAndListsItInItsRoom() throws Exception {
        Activity gateway = gatewayThatFound("TU_GW", "TUGW0001", "无线网关", "TU_SW", "SW0001");
        assertTrue(gateway instanceof GatewayTuyaActivity);
        ItemTuyaGatewayDeviceFragment devices = fragment(gateway, ItemTuyaGatewayDeviceFragment.class);
        waitFor("the found device and the rooms", () -> cell(gateway, "SW0001") != null
                && ReflectionHelpers.getField(devices, "myRooms") != null);

        // Adds only this found device, through its own cell's add icon rather than the add-all
        // button used for the wired gateway.
        cell(gateway, "SW0001").findViewById(R.id.iv_add).performClick();
        confirmAddPopup();
        waitFor("the device added to the home", () -> hosts.backend.devicePlace("SW0001") != null);
        // The expected room name is the default room's, the room confirmAddPopup leaves chosen.
        waitFor("the device listed as added, in its room", () -> listedAsAdded(gateway, "SW0001")
                && "默认房间".equals(((TextView) cell(gateway, "SW0001").findViewById(R.id.tv_roomname)).getText().toString()));
    }

    @Test
    public void h5GatewaySettingsRenameTheGatewayThenDeleteIt() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        hosts.backend.addGateway(PHONE, "GW2", "GW2A0001", "二号网关");
        Activity manage = deviceManagement(2);
        Activity detail = tap(manage, "GW2A0001");
        assertTrue(detail instanceof GatewayDetailActivity);
        click(detail, R.id.title_right);
        Activity settings = next();
        assertTrue(settings instanceof GatewaySettingActivity);
        waitFor("the gateway's name", () -> shows(settings, "二号网关"));
        // The address shown is the loopback address the gateway reported.
        assertEquals("127.0.0.1", ((TextView) settings.findViewById(R.id.tv_ip)).getText().toString());

        click(settings, R.id.lt_name);
        Activity editor = next();
        assertTrue(editor instanceof EditorRoomNameActivity);
        type(editor, R.id.et_name, "车库网关");
        click(editor, R.id.title_right);
        // Robolectric does not hand the editor's result back on its own, so it is delivered to
        // settings by hand with the editor's intent, result code and data.
        shadowOf(settings).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The name is saved only when settings' own title button is pressed. The waits then check
        // the backend place and that settings closes with the new name as its result.
        click(settings, R.id.title_right);
        waitFor("the new name saved", () -> hosts.backend.gatewayPlace("GW2A0001").endsWith("/车库网关"));
        waitFor("settings closed", settings::isFinishing);
        assertEquals("车库网关", shadowOf(settings).getResultIntent().getStringExtra("name"));

        // A fresh settings screen shows the name read back from the backend, not one held by the
        // closed screen.
        Activity again = open(GatewaySettingActivity.class, new Intent(app(), GatewaySettingActivity.class)
                .putExtra("category", "GW2").putExtra("devno", "GW2A0001"));
        waitFor("the gateway's name", () -> shows(again, "车库网关"));
        click(again, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the gateway deleted", () -> hosts.backend.gatewayPlace("GW2A0001") == null);
        waitFor("settings closed", again::isFinishing);
        // The closing result must carry the delete flag as true; an absent flag would read as the
        // default false.
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("delete", false));
        assertNull(hosts.backend.gatewayPlace("GW2A0001"));
    }

    @Test
    public void h6TheGatewaysStatusReportIsKeptWithItsAddress() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        waitFor("the gateway's reported status kept", () -> {
            // The gateway's report is kept as JSON text in SPutils under the key gateways. The
            // wait needs it to hold the gateway's number, connected 1, the loopback address and
            // the version the gateway reports.
            String kept = com.solrelin.wywl.wygateway.cache.SPutils.get("gateways");
            return kept != null && kept.contains("\"devno\":\"" + GATEWAY + "\"") && kept.contains("\"connected\":1")
                    && kept.contains("\"ip\":\"127.0.0.1\"") && kept.contains("\"version\":\"" + hosts.gateways.version(GATEWAY) + "\"");
        });
    }
}
