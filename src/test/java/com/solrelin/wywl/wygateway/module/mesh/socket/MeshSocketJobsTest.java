/*
 * Switches a provisioned simulated socket on and then off from its screen, confirming each switch
 * through a dialog, and checks both the node's state and the screen's text. It then has the
 * backend report a voltage and opens the data screen to see it shown. The helper taps the switch,
 * checks the latest dialog's question when one is given, and presses the dialog's left button.
 */
package com.solrelin.wywl.wygateway.module.mesh.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job G9: a mesh socket switched on and off from its screen, each switch confirmed in a dialog; its reported data shown. */
public class MeshSocketJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:41";

    @Test
    public void confirmingTheSwitchTurnsTheSocketOnAndOff() throws Exception {
        signUp();
        SimulatedNode socket = provisionedNode(MAC, "0401", "SK10T", 2);
        login();
        // Waiting until the app knows the node and reads it as off makes the first tap a
        // switch-on, whose question is then checked.
        waitFor("the socket's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(SocketActivity.class,
                new Intent(app(), SocketActivity.class).putExtra("data", deviceData("A4C138000041")));
        confirmSwitch(screen, "确定要闭合吗?");
        waitFor("the socket on", () -> socket.getOnOff() == 1);
        assertTrue(shows(screen, "已开启"));

        // Passing null skips the question check for the switch-off.
        confirmSwitch(screen, null);
        waitFor("the socket off", () -> socket.getOnOff() == 0);
        assertTrue(shows(screen, "已关闭"));

        // its data page shows what the socket reported through its gateway
        hosts.backend.meshNodeReports("A4C138000041", "voltage", 22050);
        click(screen, R.id.meshDeviceData);
        Activity data = next();
        waitFor("the reported voltage", () -> shows(data, "220.50"));
    }

    private void confirmSwitch(Activity screen, String question) throws Exception {
        click(screen, R.id.meshDeviceOnOff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (question != null) {
            assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_mesh_bind_hint)).getText().toString());
        }
        // The left button confirms; the callers then wait for the node's on/off state to change.
        dialog.findViewById(R.id.dialog_mesh_bind_left).performClick();
    }
}
