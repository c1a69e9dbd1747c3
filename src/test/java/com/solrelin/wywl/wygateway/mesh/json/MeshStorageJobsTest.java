package com.solrelin.wywl.wygateway.mesh.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;
import com.telink.ble.mesh.util.Arrays;

import org.junit.Test;

/**
 * Job G2 and the mesh store: after login the home's mesh keys come from the server, the home's
 * nodes from its device list, and the mesh the app saved loads back the same.
 */
public class MeshStorageJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:03";

    @Test
    public void theHomesKeysAndNodesAreSavedAndLoadBack() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0121", "DP2B", 5);
        login();
        String[] keys = hosts.backend.meshKeys(PHONE);
        waitFor("the home's keys and node in the mesh", () -> appNode(MAC) != null
                && Arrays.equals(Arrays.hexToBytes(keys[0]), TelinkMeshApplication.getInstance().getMesh().networkKey));

        MeshInfo loaded = MeshStorageService.getInstance().load(app());
        assertNotNull(loaded);
        assertEquals(HomePageFragment.HOOMID, loaded.homeId);
        assertArrayEquals(Arrays.hexToBytes(keys[0]), loaded.networkKey);
        assertArrayEquals(Arrays.hexToBytes(keys[1]), loaded.getDefaultAppKey());
        NodeInfo node = loaded.getDeviceByMecAddress(MAC);
        assertNotNull(node);
        assertEquals(5, node.meshAddress);
        assertArrayEquals(light.getDeviceKey(), node.deviceKey);
        assertArrayEquals(light.getDeviceUUID(), node.deviceUUID);
        assertEquals(light.getElementCount(), node.getElementCount());
        // a node added next is given an address after this light's elements
        assertEquals(5 + light.getElementCount() - 1, loaded.provisionIndex);
    }
}
