package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job G16: a mesh device deleted from its settings screen leaves the home and is reset out of the mesh. */
public class MeshSettingJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:81";

    @Test
    public void deletingTheDeviceRemovesItAndResetsTheNode() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0120", "DP1B", 2);
        login();
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C138000081")));
        click(settings, R.id.meshSettingDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        waitFor("the node reset", () -> !light.isProvisioned());
        assertNull(hosts.backend.devicePlace("A4C138000081"));
    }
}
