/*
 * Robolectric tests for the app's smart tab, driven through its real screens against the test
 * hosts from AppTest. loggedIn signs a new account up through the register, code and set-password
 * screens, then seeds a gateway and a lamp in the backend. Each test then seeds any scenes or
 * linkages and calls smartTab, which logs in and switches Main to the smart tab, so the lists load
 * what was seeded. The view helpers find child pages of the smart fragment, search view trees for
 * text, tap swipe-menu items and confirm the latest dialog, each idling the main looper so the
 * tap's effects land before the next step.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.AddLinkActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.AddScenseActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartCustomSortActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartLinkFragment;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartRecommendFragment;
import com.solrelin.wywl.wygateway.view.dragview.ItemTouchHelperAdapter;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartScenesFragment;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.shadows.ShadowDialog;

/** Jobs K1–K10: the smart tab's scenes and linkages. */
public class SmartJobsTest extends AppTest {

    /**
     * PHONE is the account key for every backend call below. PASSWORD is typed twice at sign-up
     * and again at login, so all three must match.
     */
    static final String PHONE = "13800000007";
    static final String PASSWORD = "abc12345";
    static final String GATEWAY = "GW0001";
    static final String LAMP = "LAMP0001";

    /** Sign-up and login through the screens (as AccountJobsTest), then the home has a gateway with a lamp. */
    Activity loggedIn() throws Exception {
        // The register screen is opened with the extra "type" set to 0, the value this sign-up
        // flow is run with.
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, PHONE);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        // The agreement box is ticked only when the layout has one, so the flow goes on whether or
        // not it is shown.
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(PHONE));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // Sign-up is done once the backend lists exactly one home for the phone; next() then takes
        // the screen opened after it.
        waitFor("sign-up", () -> hosts.backend.homeNames(PHONE).size() == 1);
        next();
        // The gateway and lamp are added after sign-up, so they land in the home just created;
        // scenes below refer to the lamp by LAMP.
        hosts.backend.addGateway(PHONE, "G2", GATEWAY, "网关");
        hosts.backend.addDevice(GATEWAY, "LIGHT", LAMP, "客厅灯");
        return null;
    }

    /** Logs in and opens the smart tab (ST) of Main once the home is loaded. */
    FragmentActivity smartTab() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // The home is taken as loaded once the stored "homeid2" is nonzero.
        waitFor("the home", () -> SPutils.getInt("homeid2") != 0);
        click(main, R.id.rb_main_fenlei);
        return (FragmentActivity) main;
    }

    /**
     * The smart fragment is looked up by tag "1" in Main's fragment manager, and its child
     * fragments are searched for the first instance of the type. When none matches, an
     * AssertionError naming the class fails the test.
     */
    static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        Fragment smart = main.getSupportFragmentManager().findFragmentByTag("1");
        for (Fragment f : smart.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the smart tab's tab with this title. */
    static void tab(FragmentActivity main, int title) {
        View tab = find(main.findViewById(R.id.smart_tablayout), main.getString(title));
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; it returns
     * null when no view matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static ListView list(Fragment page) {
        // Every page here keeps its list under the id swipeMenu_listView.
        return page.getView().findViewById(R.id.swipeMenu_listView);
    }

    static boolean listShows(ListView list, String text) {
        // Only rows currently laid out as children are checked, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowShows(list.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean rowShows(View view, String text) {
        // Unlike find, this matches a substring, so a label is found even inside longer text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowShows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps item index of the swipe menu of the row at position (the row's views after its content). */
    static void tapMenu(ListView list, int position, int index) {
        // A row's child 0 is its content and its menu items follow, so index 0 is child 1. In
        // these tests item 0 opens the editor and item 1 deletes.
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        row.getChildAt(1 + index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_right on the newest dialog is pressed as its confirm button.
        dialog.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerSeesThreeTabsWithScenesAndLinkagesOfTheHome() throws Exception {
        loggedIn();
        hosts.backend.addScene(PHONE, "晚安", LAMP, "state", 0);
        hosts.backend.addLinkage(PHONE, "有人开灯");
        FragmentActivity main = smartTab();
        // Each of the three tab titles must appear somewhere in the tab layout.
        for (int title : new int[]{R.string.recommend, R.string.scenes, R.string.linkes}) {
            assertTrue(rowShows(main.findViewById(R.id.smart_tablayout), main.getString(title)));
        }
        ListView scenes = list(page(main, SmartScenesFragment.class));
        waitFor("the scene", () -> listShows(scenes, "晚安"));
        // Besides its name, a scene row also shows the text "云端触发".
        assertTrue(listShows(scenes, "云端触发"));
        // The linkage page is read without tapping its tab, because page only needs the child
        // fragment to exist.
        ListView links = list(page(main, SmartLinkFragment.class));
        waitFor("the linkage", () -> listShows(links, "有人开灯"));
    }

    @Test
    public void tappingASceneRunsItsActionsOnTheDevices() throws Exception {
        loggedIn();
        hosts.backend.addScene(PHONE, "开灯", LAMP, "state", 1);
        FragmentActivity main = smartTab();
        ListView scenes = list(page(main, SmartScenesFragment.class));
        waitFor("the scene", () -> listShows(scenes, "开灯"));
        scenes.performItemClick(scenes.getChildAt(0), 0, 0);
        // The lamp's state on the gateways host must become 1, the value this scene was seeded
        // with.
        waitFor("the lamp on", () -> Integer.valueOf(1).equals(
                ((Number) hosts.gateways.state(LAMP).get("state")).intValue()));
    }

    @Test
    public void theSwitchOfALinkageStopsAndStartsIt() throws Exception {
        loggedIn();
        hosts.backend.addLinkage(PHONE, "有人开灯");
        FragmentActivity main = smartTab();
        tab(main, R.string.linkes);
        ListView links = list(page(main, SmartLinkFragment.class));
        waitFor("the linkage", () -> listShows(links, "有人开灯"));
        // The first row's cb_select tracks whether the linkage runs, and a newly seeded linkage
        // starts checked.
        CheckBox running = links.getChildAt(0).findViewById(R.id.cb_select);
        assertTrue(running.isChecked());
        running.performClick();
        // One tap stops the linkage in the backend and shows the toast "联动已禁用"; a second tap
        // starts it again.
        waitFor("stopped", () -> !hosts.backend.linkageRunning(PHONE, "有人开灯"));
        waitFor("the notice", () -> "联动已禁用".equals(lastToast()));
        running.performClick();
        waitFor("started", () -> hosts.backend.linkageRunning(PHONE, "有人开灯"));
    }

    @Test
    public void deletingASceneAndALinkageAfterConfirmingRemovesTheirRows() throws Exception {
        loggedIn();
        hosts.backend.addScene(PHONE, "晚安", LAMP, "state", 0);
        hosts.backend.addLinkage(PHONE, "有人开灯");
        FragmentActivity main = smartTab();
        ListView scenes = list(page(main, SmartScenesFragment.class));
        waitFor("the scene", () -> listShows(scenes, "晚安"));
        // Menu item 1 deletes the row, and it only goes ahead after the dialog is confirmed.
        tapMenu(scenes, 0, 1);
        confirm();
        // It counts as gone when the backend has no scenes left and the list is either hidden or
        // no longer shows the name.
        waitFor("the scene gone", () -> hosts.backend.smartNames(PHONE, "scene").isEmpty() && !(scenes.isShown() && listShows(scenes, "晚安")));

        ListView links = list(page(main, SmartLinkFragment.class));
        waitFor("the linkage", () -> listShows(links, "有人开灯"));
        tapMenu(links, 0, 1);
        confirm();
        waitFor("the linkage gone", () -> hosts.backend.smartNames(PHONE, "linkage").isEmpty() && !(links.isShown() && listShows(links, "有人开灯")));
    }

    /** The home's scene 晚安 opened in the editor from its row's swipe menu, once the editor has loaded it. */
    Activity sceneEditor() throws Exception {
        loggedIn();
        hosts.backend.addScene(PHONE, "晚安", LAMP, "state", 0);
        FragmentActivity main = smartTab();
        ListView scenes = list(page(main, SmartScenesFragment.class));
        waitFor("the scene", () -> listShows(scenes, "晚安"));
        // Menu item 0 opens the scene in the editor.
        tapMenu(scenes, 0, 0);
        Activity editor = next();
        assertTrue(editor instanceof AddScenseActivity);
        // The name field fills in only once the editor has loaded the scene, so the test waits for
        // it before returning.
        waitFor("the scene's name", () -> "晚安".equals(((EditText) editor.findViewById(R.id.et_scenename)).getText().toString()));
        return editor;
    }

    @Test
    public void editingASceneSavesItsNewName() throws Exception {
        Activity editor = sceneEditor();
        ((EditText) editor.findViewById(R.id.et_scenename)).setText("睡觉");
        // title_right saves. The test then waits until the backend holds exactly one scene, named
        // "睡觉", and the editor is finishing.
        click(editor, R.id.title_right);
        waitFor("saved and closed", () -> hosts.backend.smartNames(PHONE, "scene").equals(Arrays.asList("睡觉"))
                && editor.isFinishing());
        // the device action was kept
        assertEquals(LAMP, hosts.backend.smartBody(PHONE, "scene", "睡觉")
                .getAsJsonArray("deviceActions").get(0).getAsJsonObject().get("devNo").getAsString());
    }

    @Test
    public void deletingASceneFromItsEditorRemovesIt() throws Exception {
        Activity editor = sceneEditor();
        // tv_delete asks for confirmation first, so confirm() is what actually removes the scene.
        click(editor, R.id.tv_delete);
        confirm();
        waitFor("the scene gone", () -> hosts.backend.smartNames(PHONE, "scene").isEmpty());
    }

    @Test
    public void recommendedTemplatesOpenTheEditorsPrefilledWithTheHomesDevices() throws Exception {
        loggedIn();
        FragmentActivity main = smartTab();
        RecyclerView templates = page(main, SmartRecommendFragment.class).getView().findViewById(R.id.swipeMenu_listView);
        // Exactly two templates are expected: the first opens the scene editor and the second
        // opens the linkage editor.
        waitFor("the templates", () -> templates.getChildCount() == 2);
        templates.getChildAt(0).performClick();
        Activity editor = next();
        assertTrue(editor instanceof AddScenseActivity);
        waitFor("the template's name", () -> "回家模式".equals(((EditText) editor.findViewById(R.id.et_scenename)).getText().toString()));
        // its action turns the home's lamp on
        waitFor("the lamp's action", () -> shows(editor, "客厅灯"));

        templates.getChildAt(1).performClick();
        Activity link = next();
        assertTrue(link instanceof AddLinkActivity);
        // it starts when the lamp is off
        RecyclerView conditions = link.findViewById(R.id.my_station_list0);
        // The linkage editor's condition list, my_station_list0, must have one row, and that row
        // must name the lamp.
        waitFor("the lamp's condition", () -> conditions.getChildCount() == 1 && rowShows(conditions.getChildAt(0), "客厅灯"));
    }

    @Test
    public void longPressingASceneOpensTheSortThatSavesTheNewOrder() throws Exception {
        loggedIn();
        hosts.backend.addScene(PHONE, "起床", LAMP, "state", 1);
        hosts.backend.addScene(PHONE, "晚安", LAMP, "state", 0);
        FragmentActivity main = smartTab();
        ListView scenes = list(page(main, SmartScenesFragment.class));
        waitFor("the scenes", () -> scenes.getChildCount() == 2);
        // The long-click listener is called directly with the first row rather than simulating a
        // long press.
        scenes.getOnItemLongClickListener().onItemLongClick(scenes, scenes.getChildAt(0), 0, 0);
        Activity sort = next();
        assertTrue(sort instanceof SmartCustomSortActivity);
        RecyclerView rows = sort.findViewById(R.id.recycler_sort);
        waitFor("the rows", () -> rows.getAdapter().getItemCount() == 2);
        // the drag moves the first row below the second
        ((ItemTouchHelperAdapter) rows.getAdapter()).onItemMove(0, 1);
        click(sort, R.id.tv_complete);
        waitFor("the new order", () -> hosts.backend.smartNames(PHONE, "scene").equals(Arrays.asList("晚安", "起床")));
    }
}
