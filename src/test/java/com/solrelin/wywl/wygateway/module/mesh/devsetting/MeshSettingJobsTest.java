/*
 * Drives the device settings screens against a simulated mesh and backend. Each test signs up,
 * provisions simulated nodes, logs in and waits until the app holds the node's state. It then
 * opens a settings activity with the device's home-list data and taps through its dialogs.
 * Deletion is checked on the simulated node and on the backend's placement records. The firmware
 * tests seed a newer firmware on the backend, then watch the update marker, the dialogs and the
 * node's vid. The install-direction test saves a choice and reads it back from a reopened screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs G16 and N3: a mesh device deleted from its settings screen leaves the home and is reset out of the mesh; its firmware updated. */
public class MeshSettingJobsTest extends MeshAppTest {

    /**
     * MAC of the light used by three of the tests; its home-list key is the same address without
     * colons, A4C138000081.
     */
    static final String MAC = "A4:C1:38:00:00:81";

    @Test
    public void deletingTheDeviceRemovesItAndResetsTheNode() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0120", "DP1B", 2);
        login();
        // getOnOff() == 0 shows the app has received the light's status; the settings screen is
        // opened only after that.
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C138000081")));
        click(settings, R.id.meshSettingDelete);
        // The delete tap raises a confirmation dialog, taken as the latest dialog Robolectric
        // recorded; tv_right is the button the test taps to confirm.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        // Deletion is proved on both sides: the simulated node is reset out of the mesh, then the
        // backend no longer places the device in the home.
        waitFor("the node reset", () -> !light.isProvisioned());
        assertNull(hosts.backend.devicePlace("A4C138000081"));
    }

    /** G16: a socket linked to a gateway socket is deleted alone; the gateway stays in the home. */
    @Test
    public void deletingALinkedSocketKeepsItsGateway() throws Exception {
        signUp();
        hosts.backend.addGateway(PHONE, "GBGS3", "A4C1380000F0", "网关插座");
        provisionedNode("A4:C1:38:00:00:82", "0401", "SK10T", 3);
        // These two fields link the socket to the gateway added above, by the gateway's number and
        // category.
        hosts.backend.setDeviceField("A4C138000082", "gatewayNo", "A4C1380000F0");
        hosts.backend.setDeviceField("A4C138000082", "gatewayCategory", "GBGS3");
        login();

        Activity settings = open(MeshDeviceSettingActivity.class, MeshDeviceSettingActivity.createStartIntent(app(),
                "A4:C1:38:00:00:82", "SK10T", 3, deviceData("A4C138000082")));
        // Waiting for the gateway's name means the screen has loaded the link before delete is
        // tapped, so the case covered is a linked socket.
        waitFor("the linked gateway's name", () -> shows(settings, "网关插座"));
        click(settings, R.id.meshSettingDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the socket deleted", () -> hosts.backend.devicePlace("A4C138000082") == null);
        // The gateway must still have a place in the home after its socket is gone.
        assertNotNull(hosts.backend.gatewayPlace("A4C1380000F0"));
    }

    /** N3: the settings offer the product's newer firmware; the update goes to the node over the mesh. */
    @Test
    public void theNodeIsUpdatedToItsProductsNewerFirmware() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0120", "DP1B", 2);
        // The backend now holds V1.1.0 for this product, newer than the simulated light's
        // firmware, so the settings should offer it.
        hosts.backend.setMeshFirmware("DP1B", "0120", "V1.1.0");
        login();
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C138000081")));
        // tv_device_point turning visible is the sign of an offered update.
        waitFor("the update offered", () -> settings.findViewById(R.id.tv_device_point).getVisibility() == View.VISIBLE);
        click(settings, R.id.tv_mesh_firm);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_update).performClick();
        // Another dialog becoming the latest marks the end of the download; the update dialog is
        // still held here so its status can be read afterwards.
        waitFor("the firmware downloaded", () -> ShadowDialog.getLatestDialog() != update);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // the steps of the transfer
        waitFor("the update's end", () -> ((TextView) update.findViewById(R.id.tv_update_status)).getText().toString().equals("升级成功"));
        // 110 is the vid the next test treats as V1.1.0, so the node now reports the firmware the
        // backend offered.
        assertEquals(110, light.getCompositionData().vid);
    }

    /** N3: a node on V1.1.0 is offered V1.2.0, the minor counted above the patch. */
    @Test
    public void aNodeIsOfferedTheNextMinorFirmware() throws Exception {
        signUp();
        provisionedNode(MAC, "0120", "DP1B", 2);
        hosts.backend.setMeshFirmware("DP1B", "0120", "V1.2.0");
        login();
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);
        appNode(MAC).compositionData.vid = 110;  // the light runs V1.1.0

        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C138000081")));
        // Passing needs only the update marker shown; no update is run in this case.
        waitFor("the update offered", () -> settings.findViewById(R.id.tv_device_point).getVisibility() == View.VISIBLE);
    }

    /** G16: a system panel set to 竖向 reopens vertical; set back to 横向, horizontal. */
    @Test
    public void aSystemPanelReopensOnTheInstallDirectionSaved() throws Exception {
        signUp();
        provisionedNode("A4:C1:38:00:00:91", "0312", "SE2B", 2);
        login();
        // Vertical is saved first with putType 1, then horizontal with 0, so the second check also
        // shows a saved direction can be overwritten.
        assertEquals("垂直安装", directionSavedAndReopened(R.id.tv_vertical, 1));
        assertEquals("水平安装", directionSavedAndReopened(R.id.tv_horizontal, 0));
    }

    /** Picks a direction on the panel's settings and saves; the settings reopened from the home list show this. */
    private String directionSavedAndReopened(int choice, int putType) throws Exception {
        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C138000091")));
        click(settings, R.id.tv_mesh_installation);
        // choice is the view id of a direction in the dialog tv_mesh_installation opens;
        // title_right then saves it.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        click(settings, R.id.title_right);
        // The saved direction is matched as text in devParams, whose quotes come escaped: for
        // vertical the text sought is putType\":1, for horizontal putType\":0.
        waitFor("the home list with the direction", () -> JsonUtils.parseJsonToBean(deviceData("A4C138000091"), DeviceDateBean.class)
                .getDevParams().contains("putType\\\":" + putType));
        // Reopening with fresh home-list data shows what the screen reads back, not what it still
        // holds from the tap.
        Activity reopened = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData("A4C138000091")));
        return ((TextView) reopened.findViewById(R.id.tv_installation_name)).getText().toString();
    }
}
