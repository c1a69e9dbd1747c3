package com.solrelin.wywl.wygateway.module.mesh.sys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/**
 * Job G12: a scene panel key bound to a cloud scene from the panel's screen; pressing that key on
 * the panel then runs the scene.
 */
public class ScenePanelJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:91";

    @Test
    public void aKeyBoundToASceneRunsItWhenPressed() throws Exception {
        signUp();
        SimulatedNode panel = provisionedNode(MAC, "0312", "SE2B", 2);
        int sceneId = hosts.backend.addScene(PHONE, "回家", "A4C138000091", "switch", 1);
        login();

        Activity screen = open(ScenePanelActivity.class,
                new Intent(app(), ScenePanelActivity.class).putExtra("data", deviceData("A4C138000091")));
        click(screen, R.id.tv_key_one);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_scene).performClick();
        Activity select = next();
        GridView grid = select.findViewById(R.id.grid_view);
        waitFor("the home's scenes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("the key's binding saved", () -> hosts.backend.meshNodeParams("A4C138000091") != null
                && hosts.backend.meshNodeParams("A4C138000091").contains("\\\"sceneId\\\":" + sceneId));
        assertTrue(shows(screen, "回家"));

        waitFor("the home list with the binding", () -> {
            for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
                if (d.getDevNo().equals("A4C138000091") && d.getDevParams().contains("keyParams")) return true;
            }
            return false;
        });
        panel.pressKey(1);
        waitFor("the scene run", () -> hosts.backend.smartRuns(sceneId) == 1);
    }
}
