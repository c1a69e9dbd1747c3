package com.solrelin.wywl.wygateway.module.mesh.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.navigation.Navigation;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedMesh;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job C10: adding BLE-mesh devices (scan, provision, bind, publish, register with the server). */
public class AddMeshJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:01";

    static int destination(Activity add) {
        return Navigation.findNavController(add, R.id.nav_one_fragment).getCurrentDestination().getId();
    }

    @Test
    public void aScannedLightIsProvisionedBoundAndRegisteredThenListedAtHome() throws Exception {
        signUpAndOpenMain();
        SimulatedNode light = SimulatedMesh.addUnprovisionedDevice(MAC, "0120");
        SimulatedMesh.addUnprovisionedDevice("11:22:33:44:55:66", "7777");  // not one of the app's products

        Activity add = open(AddMeshDeviceActivity.class);
        click(add, R.id.add_ble_tip_next);
        waitFor("the scan result", () -> destination(add) == R.id.mesh_start_bind);
        waitFor("the scanned row", () -> ((android.support.v7.widget.RecyclerView) add.findViewById(R.id.add_bluetooth_mesh_list)).getAdapter().getItemCount() == 1);
        click(add, R.id.add_bluetooth_mesh_bind);
        waitFor("the bind result", () -> destination(add) == R.id.mesh_bind_result);

        // The device is a node of the home's mesh, with the application key bound and its
        // state publications set; the app keeps it with the same address and device key.
        NodeInfo node = appNode(MAC);
        assertNotNull(node);
        assertTrue(light.isProvisioned());
        assertTrue(light.isAppKeyBound());
        assertEquals(light.getUnicastAddress(), node.meshAddress);
        assertArrayEquals(light.getDeviceKey(), node.deviceKey);
        assertNotNull(light.getPublication(node.meshAddress, com.telink.ble.mesh.core.message.MeshSigModel.SIG_MD_LIGHTNESS_S.modelId));
        assertFalse(SimulatedMesh.getNode("11:22:33:44:55:66").isProvisioned());
        // ... and the server has it as a light of the home at that address.
        assertEquals("DP1B", hosts.backend.deviceCategory("A4C138000001"));
        assertEquals(String.valueOf(node.meshAddress), hosts.backend.meshNodeAddress("A4C138000001"));

        // "Done" goes back to Main, whose device list now holds the light.
        click(add, R.id.bt_bind_success);
        assertTrue(next() instanceof MainActivity);
        waitFor("the light in the home's list", () -> HomePageFragment.myHomeDevices.getData().stream()
                .anyMatch(d -> d.getDevNo().equals("A4C138000001")));
    }

    @Test
    public void aDeviceThatFailsBindingEndsOnTheFailedScreenAndIsNotRegistered() throws Exception {
        signUpAndOpenMain();
        SimulatedMesh.addUnprovisionedDevice(MAC, "0120").setFailBinding(true);

        Activity add = open(AddMeshDeviceActivity.class);
        click(add, R.id.add_ble_tip_next);
        waitFor("the scan result", () -> destination(add) == R.id.mesh_start_bind);
        click(add, R.id.add_bluetooth_mesh_bind);
        waitFor("the failed screen", () -> destination(add) == R.id.mesh_bind_failed);
        assertEquals(null, appNode(MAC));
        assertEquals(null, hosts.backend.deviceCategory("A4C138000001"));
    }
}
