/*
 * Switches and dims a simulated light from its screen and checks both directions. The command must
 * reach the SimulatedNode, and the node's status must come back into the app's NodeInfo. Each step
 * waits on the node first, then on the app's copy.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Jobs G1 and G5: the phone connects to the home mesh; a DP1B light switched and dimmed from its screen. */
public class MeshLightJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:02";

    @Test
    public void switchingAndDimmingTheLightReachTheNodeAndItsStatusComesBack() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0120", "DP1B", 2);
        login();
        // G1: connected to the mesh, the app learns the light's state from its status.
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(BluetoothLightCActivity.class,
                new Intent(app(), BluetoothLightCActivity.class).putExtra("data", deviceData("A4C138000002")));
        click(screen, R.id.lightCSwitch);
        waitFor("the light on", () -> light.getOnOff() == 1);
        // The same NodeInfo is kept so the waits below watch the object the status updates.
        NodeInfo node = appNode(MAC);
        waitFor("its status as node state", () -> node.getOnOff() == 1);

        SeekBar lightness = screen.findViewById(R.id.lightCLightness);
        lightness.setProgress(40);
        // setProgress alone sends nothing; onStopTrackingTouch is called as a lifted finger would.
        shadowOf(lightness).getOnSeekBarChangeListener().onStopTrackingTouch(lightness);
        // The node's lightness runs 0 to 65535; 40% is 26214, and 26214 × 100 / 65535 rounds to
        // 40.
        waitFor("the light at 40%", () -> Math.round(light.getLightness() * 100f / 65535) == 40);
        waitFor("its status as node state", () -> node.lum == 40);

        click(screen, R.id.lightCSwitch);
        waitFor("the light off", () -> light.getOnOff() == 0);
        waitFor("its status as node state", () -> node.getOnOff() == 0);
    }
}
