/*
 * Creates a light group through the app's screens and checks it three ways. The backend must hold
 * both members, the manager must list the group for the second light, and one tap on the group's
 * control must switch both simulated lights. Screens are reached by tapping and taking the next
 * started activity. group() finds the new group in the home fragment's shared device list, and its
 * devNo keys both the backend lookup and the control screen's data.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.CommonSettingActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

import java.util.Arrays;

/** Job G13: two mesh lights made a light group from a light's settings, the group listed for a light and switched as one. */
public class LightGroupJobsTest extends MeshAppTest {

    @Test
    public void twoLightsMadeAGroupAreListedAndSwitchedTogether() throws Exception {
        signUp();
        SimulatedNode one = provisionedNode("A4:C1:38:00:00:D1", "0120", "DP1B", 2);
        SimulatedNode two = provisionedNode("A4:C1:38:00:00:D2", "0120", "DP1B", 3);
        login();
        waitForOffStates("both lights' states", "A4:C1:38:00:00:D1", "A4:C1:38:00:00:D2");

        // Empties Robolectric's queue of started activities, so next() below is not handed the
        // screens the home screen started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C1380000D1")));
        click(settings, R.id.tv_lightgroup_manager);
        Activity manager = next();
        click(manager, R.id.tv_create_group);
        Activity create = next();
        assertTrue(create instanceof CreateLightGroupActivity);
        // Both lights must be listed before add_light_group is tapped, so the group is made of
        // both.
        waitFor("both lights offered", () -> shows(create, "DP1B-00D1") && shows(create, "DP1B-00D2"));
        click(create, R.id.add_light_group);
        assertTrue(next() instanceof CreateLightGroupSuccessActivity);
        waitFor("the group in the home's list", () -> group() != null);
        // The backend returns the members in light order, D1 then D2.
        assertEquals(Arrays.asList("A4C1380000D1", "A4C1380000D2"), hosts.backend.lightGroup(group().getDevNo()));

        // listed for the other light
        Activity groups = open(LightManagerActivity.class, new Intent(app(), LightManagerActivity.class).putExtra("mac", "A4C1380000D2"));
        RecyclerView listed = groups.findViewById(R.id.rlv_lightgroup_manager);
        // One row: the group made above is the only one holding D2.
        waitFor("the group listed", () -> listed.getAdapter().getItemCount() == 1);

        // switched as one
        Activity control = open(BleGroupLightActivity.class,
                new Intent(app(), BleGroupLightActivity.class).putExtra("data", deviceData(group().getDevNo())));
        waitFor("the group's control", () -> control.findViewById(R.id.iv_switch) != null);
        click(control, R.id.iv_switch);
        waitFor("both lights on", () -> one.getOnOff() == 1 && two.getOnOff() == 1);
    }

    /**
     * Walks the home's device list for the first device of category LGDP5B; it returns null until
     * the list holds one, which the wait at the group's creation relies on.
     */
    private static DeviceDateBean group() {
        for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
            if (d.getCategory().equals("LGDP5B")) return d;
        }
        return null;
    }
}
