package com.solrelin.wywl.wygateway.module.mesh.light;

import android.app.Activity;
import android.content.Intent;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job G8: a URB curtain motor opened and closed from its screen over the vendor curtain messages. */
public class MeshCurtainJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:71";

    @Test
    public void openAndCloseDriveTheMotor() throws Exception {
        signUp();
        SimulatedNode motor = provisionedNode(MAC, "0601", "URB", 2);
        login();
        waitFor("the motor's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() != -1);

        Activity screen = open(BluetoothUrActivity.class,
                new Intent(app(), BluetoothUrActivity.class).putExtra("data", deviceData("A4C138000071")));
        click(screen, R.id.bluetoothUrOpen);
        waitFor("the curtain open", () -> motor.getCurtainPosition() == 100);
        click(screen, R.id.bluetoothUrClose);
        waitFor("the curtain closed", () -> motor.getCurtainPosition() == 0);
    }
}
