/*
 * Signs up, provisions two simulated nodes into the app's mesh, logs in, and waits for both to
 * report off before opening the device list. The cards follow the app mesh's node order, so rows
 * are located through that list rather than assumed. Taps are checked on the simulated nodes
 * themselves, both from a card's switch and from the node screen a card opens.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothLnOnOffActivity;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job G3: the local mesh nodes listed as cards, toggled from the card, opened by tapping it (the screen finds the node). */
public class MeshDeviceListJobsTest extends MeshAppTest {

    @Test
    public void theNodesAreListedAndACardsSwitchTogglesItsNode() throws Exception {
        signUp();
        SimulatedNode wallSwitch = provisionedNode("A4:C1:38:00:00:11", "0302", "LN2B", 2);
        SimulatedNode light = provisionedNode("A4:C1:38:00:00:12", "0120", "DP1B", 4);
        login();
        waitForOffStates("both nodes' states", "A4:C1:38:00:00:11", "A4:C1:38:00:00:12");

        Activity list = open(BluetoothDeviceActivity.class);
        RecyclerView grid = list.findViewById(R.id.fragmentMeshDeviceList);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Card names join the product name with the last two address bytes: A4:C1:38:00:00:11
        // becomes "LN2B-0011".
        assertTrue(shows(list, "LN2B-0011"));
        assertTrue(shows(list, "DP1B-0012"));

        // The light's row is its index in the app's node list, which the grid follows.
        int lightRow = TelinkMeshApplication.getInstance().getMesh().nodes.indexOf(appNode("A4:C1:38:00:00:12"));
        grid.findViewHolderForAdapterPosition(lightRow).itemView.findViewById(R.id.item_mesh_switch).performClick();
        waitFor("the light on", () -> light.getOnOff() == 1);
        // Only the tapped node changes; the wall switch stays off.
        assertEquals(0, wallSwitch.getOnOff());

        // With exactly two rows, the other row is 1 minus the light's index.
        View switchCard = grid.findViewHolderForAdapterPosition(1 - lightRow).itemView.findViewById(R.id.item_mesh_device_container);
        switchCard.performClick();
        Activity node = next();
        assertTrue(node instanceof BluetoothLnOnOffActivity);
        // the screen knows the node: online, its keys switch it
        Thread.sleep(350);  // the keys ignore taps closer than 320 ms
        click(node, R.id.ln2);
        // Key 2 of the wall switch is read at index 1 of its on/off states.
        waitFor("key 2 on", () -> wallSwitch.getOnOff(1) == 1);
    }
}
