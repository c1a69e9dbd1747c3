/*
 * Puts a simulated colour light through its screen: switched on by iv_switch, put in colour mode
 * by tv_color and dimmed with the colour lightness bar. The dimming is checked on the node as HSL
 * with saturation 0 and lightness at 40% of 65535.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job G7: a DP5B colour light switched on, put in colour mode and dimmed over HSL from its screen. */
public class MeshRgbLightJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:51";

    @Test
    public void theColourLightIsSwitchedOnAndDimmedInColourMode() throws Exception {
        signUp();
        SimulatedNode light = provisionedNode(MAC, "0123", "DP5B", 2);
        login();
        waitFor("the light's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() == 0);

        Activity screen = open(BluetoothSwitchRGBActivity.class,
                new Intent(app(), BluetoothSwitchRGBActivity.class).putExtra("data", deviceData("A4C138000051")));
        click(screen, R.id.iv_switch);
        waitFor("the light on", () -> light.getOnOff() == 1);
        waitFor("its status as node state", () -> appNode(MAC).getOnOff() == 1);

        // Colour mode is chosen before the lightness bar is moved, so the bar's value is sent over
        // HSL.
        click(screen, R.id.tv_color);
        SeekBar lightness = screen.findViewById(R.id.meshColorLightness);
        lightness.setProgress(40);
        // As in the other light tests, the bar sends only when the touch ends, so its listener is
        // called directly.
        shadowOf(lightness).getOnSeekBarChangeListener().onStopTrackingTouch(lightness);
        waitFor("the white colour at 40% over HSL",
                () -> light.getSaturation() == 0 && Math.round(light.getLightness() * 100f / 65535) == 40);
    }
}
