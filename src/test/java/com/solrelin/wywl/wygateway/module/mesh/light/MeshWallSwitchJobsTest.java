/*
 * Taps each key of a two-key simulated wall switch and checks that only that key's element
 * changes. Key 1 is element 0 and key 2 is element 1.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job G4: a two-key mesh wall switch, each key switched from its screen. */
public class MeshWallSwitchJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:21";

    @Test
    public void eachKeySwitchesItsOwnElement() throws Exception {
        signUp();
        SimulatedNode wallSwitch = provisionedNode(MAC, "0302", "LN2B", 2);
        login();
        waitFor("the switch's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(BluetoothLnOnOffActivity.class,
                new Intent(app(), BluetoothLnOnOffActivity.class).putExtra("data", deviceData("A4C138000021")));
        Thread.sleep(350);  // the keys ignore taps closer than 320 ms
        click(screen, R.id.ln2);
        waitFor("key 2 on", () -> wallSwitch.getOnOff(1) == 1);
        // Key 2 on must leave element 0 off.
        assertEquals(0, wallSwitch.getOnOff(0));
        Thread.sleep(350);
        click(screen, R.id.ln1);
        waitFor("key 1 on", () -> wallSwitch.getOnOff(0) == 1);
        Thread.sleep(350);
        click(screen, R.id.ln2);
        waitFor("key 2 off", () -> wallSwitch.getOnOff(1) == 0);
        // Key 2 off must leave key 1 on.
        assertEquals(1, wallSwitch.getOnOff(0));
    }
}
