/*
 * Binds scene-panel keys to cloud scenes from the panel screen and checks that the binding reaches
 * the backend, the home list and the simulated panel. `setTheHomesSceneOn` walks the key tap, its
 * pop-up and the scene grid, then passes the grid screen's result back to the panel screen by
 * hand. `homeListHolds` scans the cached home list. Each binding test creates scenes on the
 * backend before login, binds a key, waits for the saved params, then presses the key on the panel
 * and counts the scene runs on the backend. The last test checks which key rows a four-key panel
 * shows.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/**
 * Job G12: a scene panel key bound to a cloud scene from the panel's screen; pressing that key on
 * the panel then runs the scene.
 */
public class ScenePanelJobsTest extends MeshAppTest {

    /**
     * The panel's address with colons is given to the simulated node; the backend keys it as
     * "A4C138000091".
     */
    static final String MAC = "A4:C1:38:00:00:91";

    /** Taps the key, picks 场景 in its pop-up and the home's scene of this name in the list that opens. */
    private static void setTheHomesSceneOn(Activity screen, int key, String scene) throws Exception {
        click(screen, key);
        // The pop-up is not in the screen's views, so its 场景 entry is found through the latest
        // popup window Robolectric recorded.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scene).performClick();
        Activity select = next();
        GridView grid = select.findViewById(R.id.grid_view);
        waitFor("the home's scenes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int position = 0;
        while (!((SmartItemDataBean) grid.getAdapter().getItem(position)).getSceneName().equals(scene)) position++;
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // The test passes the select screen's result code and intent to the panel screen itself,
        // as the panel screen's result handler would receive them.
        shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Whether the home's device list holds the device with params that contain this text. */
    private static boolean homeListHolds(String devNo, String params) {
        // Reads the static list the home screen fills; the list must already be loaded, since a
        // null list throws here.
        for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
            if (d.getDevNo().equals(devNo) && d.getDevParams().contains(params)) return true;
        }
        return false;
    }

    @Test
    public void aKeyBoundToASceneRunsItWhenPressed() throws Exception {
        signUp();
        SimulatedNode panel = provisionedNode(MAC, "0312", "SE2B", 2);
        // `addScene` returns the scene's id, which the saved key params must contain and whose
        // runs are counted at the end.
        int sceneId = hosts.backend.addScene(PHONE, "回家", "A4C138000091", "switch", 1);
        login();

        Activity screen = open(ScenePanelActivity.class,
                new Intent(app(), ScenePanelActivity.class).putExtra("data", deviceData("A4C138000091")));
        setTheHomesSceneOn(screen, R.id.tv_key_one, "回家");
        waitFor("the key's binding saved", () -> hosts.backend.meshNodeParams("A4C138000091") != null
                && hosts.backend.meshNodeParams("A4C138000091").contains("\\\"sceneId\\\":" + sceneId));
        assertTrue(shows(screen, "回家"));

        // The key is pressed only once the home list holds the binding too, so the binding exists
        // in the app as well as on the backend.
        waitFor("the home list with the binding", () -> homeListHolds("A4C138000091", "keyParams"));
        // `pressKey(1)` presses the first key, the one bound through `tv_key_one`.
        panel.pressKey(1);
        waitFor("the scene run", () -> hosts.backend.smartRuns(sceneId) == 1);
    }

    /** G12: a key bound to one scene and then to another keeps one binding; a press runs only the second scene. */
    @Test
    public void aKeyBoundAgainRunsOnlyItsNewScene() throws Exception {
        signUp();
        SimulatedNode panel = provisionedNode("A4:C1:38:00:00:93", "0312", "SE2B", 4);
        int home = hosts.backend.addScene(PHONE, "回家", "A4C138000093", "switch", 1);
        int away = hosts.backend.addScene(PHONE, "离家", "A4C138000093", "switch", 0);
        login();

        Activity screen = open(ScenePanelActivity.class,
                new Intent(app(), ScenePanelActivity.class).putExtra("data", deviceData("A4C138000093")));
        setTheHomesSceneOn(screen, R.id.tv_key_one, "回家");
        waitFor("the first binding saved", () -> hosts.backend.meshNodeParams("A4C138000093") != null
                && hosts.backend.meshNodeParams("A4C138000093").contains("\\\"sceneId\\\":" + home));
        setTheHomesSceneOn(screen, R.id.tv_key_one, "离家");
        waitFor("the second binding saved", () -> hosts.backend.meshNodeParams("A4C138000093").contains("\\\"sceneId\\\":" + away));
        // Splitting on "sceneId" gives one more part than there are occurrences. One binding gives
        // two parts, so `length - 1` is 1.
        assertEquals(1, hosts.backend.meshNodeParams("A4C138000093").split("sceneId").length - 1);

        waitFor("the home list with the new binding", () -> homeListHolds("A4C138000093", "\\\"sceneId\\\":" + away));
        panel.pressKey(1);
        waitFor("the new scene run", () -> hosts.backend.smartRuns(away) == 1);
        // The first scene must not run, which shows that the rebinding replaced it rather than
        // adding a second binding.
        assertEquals(0, hosts.backend.smartRuns(home));
    }

    /** G12 on a four-key panel: keys 1-4 show and 5-6 don't; a scene set on key 4 shows on 按键四's row. */
    @Test
    public void aFourKeyPanelShowsFourKeysAndKeyFoursSceneOnItsRow() throws Exception {
        signUp();
        provisionedNode("A4:C1:38:00:00:92", "0312", "SE4B", 3);
        hosts.backend.addScene(PHONE, "回家", "A4C138000092", "switch", 1);
        login();

        Activity screen = open(ScenePanelActivity.class,
                new Intent(app(), ScenePanelActivity.class).putExtra("data", deviceData("A4C138000092")));
        // The fourth key becoming visible marks that the layout for this panel's key count has
        // been applied.
        waitFor("the panel's keys laid out", () -> screen.findViewById(R.id.tv_key_four).getVisibility() == View.VISIBLE);
        for (int key : new int[]{R.id.tv_key_one, R.id.tv_key_one_dec, R.id.tv_key_two, R.id.tv_key_two_dec,
                R.id.tv_key_three, R.id.tv_key_three_dec, R.id.tv_key_four, R.id.tv_key_four_dec}) {
            assertEquals(View.VISIBLE, screen.findViewById(key).getVisibility());
        }
        for (int key : new int[]{R.id.tv_key_five, R.id.tv_key_five_dec, R.id.tv_key_six, R.id.tv_key_six_dec}) {
            assertEquals(View.GONE, screen.findViewById(key).getVisibility());
        }

        // Binding the fourth key checks that the helper and the saved params work for a key other
        // than the first.
        setTheHomesSceneOn(screen, R.id.tv_key_four, "回家");
        waitFor("the key's binding saved", () -> hosts.backend.meshNodeParams("A4C138000092") != null
                && hosts.backend.meshNodeParams("A4C138000092").contains("sceneId"));
        assertEquals("回家", ((TextView) screen.findViewById(R.id.tv_key_four)).getText().toString());
        assertEquals("场景", ((TextView) screen.findViewById(R.id.tv_key_four_dec)).getText().toString());
        // The hidden fifth key keeps its default label from resources.
        assertEquals(app().getString(R.string.button_5), ((TextView) screen.findViewById(R.id.tv_key_five)).getText().toString());
    }
}
