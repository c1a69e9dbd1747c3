package com.solrelin.wywl.wygateway.module.mesh.light;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job G6: a DP2B colour-temperature light switched on and dimmed (CTL) from its white-light screen. */
public class MeshWhiteLightJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:31";

    /** Signs in, opens the light's white-light screen and switches the light on there. */
    private Activity switchedOn(SimulatedNode light) throws Exception {
        login();
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(BluetoothSingleLightActivity.class,
                new Intent(app(), BluetoothSingleLightActivity.class).putExtra("data", deviceData("A4C138000031")));
        click(screen, R.id.iv_switch);
        waitFor("the light on", () -> light.getOnOff() == 1);
        return screen;
    }

    @Test
    public void theWhiteLightIsSwitchedOnAndDimmedOverCtl() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0121", "DP2B", 2);
        Activity screen = switchedOn(light);
        waitFor("its status as node state", () -> appNode(MAC).getOnOff() == 1);

        SeekBar lightness = screen.findViewById(R.id.meshWhiteLightness);
        lightness.setProgress(60);
        shadowOf(lightness).getOnSeekBarChangeListener().onStopTrackingTouch(lightness);
        waitFor("the light at 60%", () -> Math.round(light.getLightness() * 100f / 65535) == 60);
        waitFor("its status as node state", () -> appNode(MAC).lum == 60);
    }

    /** G6: the wheel runs from warm (orange, left) to cold (white, right); a touch near its left end makes the light warm. */
    @Test
    public void touchingTheWarmEndOfTheWheelMakesTheLightWarm() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0121", "DP2B", 2);
        Activity screen = switchedOn(light);

        View wheel = screen.findViewById(R.id.meshWhitePick);
        assertTrue(wheel.getWidth() > 0);
        touch(wheel, wheel.getWidth() * 0.1f, wheel.getHeight() / 2f);
        // 800 K is the warm end of the light's range, 20000 K the cold one
        waitFor("the light warm", () -> light.getTemperature() < 4000);
    }
}
