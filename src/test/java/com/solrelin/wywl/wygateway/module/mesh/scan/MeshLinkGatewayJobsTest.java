/*
 * Covers linking a freshly bound mesh light to the home's gateway. A shared setup helper registers
 * one gateway on the backend, scans and binds a simulated light, opens the gateway popup and picks
 * its only row to reach the link screen. One test links straight away; the other forces the
 * failure screen and retries from it. Both end by checking that the backend places the light under
 * the gateway's number.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan;

import static com.solrelin.wywl.wygateway.module.mesh.scan.AddMeshJobsTest.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.navigation.Navigation;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedMesh;

import org.junit.Test;

/** Job C10, link-gateway branch: a newly bound mesh light linked to the home's gateway from the bind result. */
public class MeshLinkGatewayJobsTest extends MeshAppTest {

    /**
     * Given with colons to the simulated mesh; the backend keys the same device as "A4C1380000A1".
     */
    static final String MAC = "A4:C1:38:00:00:A1";

    @Test
    public void aBoundLightIsLinkedToTheChosenGateway() throws Exception {
        Activity add = linkScreen();
        click(add, R.id.bt_link_device);
        waitFor("the link success screen", () -> destination(add) == R.id.mesh_link_success);
        // `endsWith` checks that the gateway's number is the last segment of the place path,
        // whatever home and room ids come before it.
        assertTrue(hosts.backend.devicePlace("A4C1380000A1").endsWith("/GW0000000A1"));
    }

    @Test
    public void aRetryAfterAFailedLinkLinksTheSameLight() throws Exception {
        Activity add = linkScreen();
        // The chosen light's link request failed (say the network dropped); the stand-in server
        // cannot refuse one request and take the next, so the test opens the failure screen itself.
        ScanManager.getInstance().setSelectLinkGateWay(ScanManager.getInstance().getSuccessDevices());
        Navigation.findNavController(add, R.id.nav_one_fragment).navigate(R.id.link_gateway_failed);
        // Runs the main looper so the navigation completes and the failure screen's views exist
        // before `tv_next` is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        click(add, R.id.tv_next);
        // The wait ends either when the screen leaves the failure destination or when the app
        // toasts 设备不存在. A refused retry therefore fails on the next assertion at once instead of
        // timing out.
        waitFor("the retry's answer", () -> destination(add) != R.id.mesh_link_failed || "设备不存在".equals(lastToast()));
        assertEquals(R.id.mesh_link_success, destination(add));
        assertTrue(hosts.backend.devicePlace("A4C1380000A1").endsWith("/GW0000000A1"));
    }

    /** A light bound from the scan, and the link screen for the home's only gateway. */
    private Activity linkScreen() throws Exception {
        signUp();
        // Exactly one gateway is added before login, so the popup opened below lists a single row.
        hosts.backend.addGateway(PHONE, "GW1", "GW0000000A1", "客厅网关");
        login();
        SimulatedMesh.addUnprovisionedDevice(MAC, "0120");

        Activity add = open(AddMeshDeviceActivity.class);
        click(add, R.id.add_ble_tip_next);
        waitFor("the scan result", () -> destination(add) == R.id.mesh_start_bind);
        waitFor("the scanned row", () -> ((android.support.v7.widget.RecyclerView) add.findViewById(R.id.add_bluetooth_mesh_list)).getAdapter().getItemCount() == 1);
        click(add, R.id.add_bluetooth_mesh_bind);
        waitFor("the bind result", () -> destination(add) == R.id.mesh_bind_result);
        // The offer to link a gateway appears only after the bind result is shown, so it is waited
        // on separately.
        waitFor("the offer to link a gateway", () -> add.findViewById(R.id.rl_link_gateway).isShown());

        click(add, R.id.bt_link);
        // The popup is not part of the activity's view tree, so it is read from Robolectric's
        // record of the latest popup window.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView gateways = popup.getContentView().findViewById(R.id.lv_listview);
        assertTrue(gateways.getAdapter().getCount() == 1);
        // A null view at position 0 still reaches the list's item-click listener without a
        // laid-out row.
        gateways.performItemClick(null, 0, 0);
        waitFor("the link screen", () -> destination(add) == R.id.mesh_link_gateway);
        return add;
    }
}
