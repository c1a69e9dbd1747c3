package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorWheelView;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/**
 * The colour a position of the colour wheel gives, as the colour light's screen uses it: the screen takes on the
 * colour and, when the finger lifts, sends its hue (scaled to 0..255) and saturation (0..255) to the light.
 */
public class ColorWheelTest extends AppTest {

    private static final String LIGHT = "{\"homeId\":0,\"devNo\":\"L0001\",\"category\":\"WDMX\",\"categoryName\":\"彩灯\","
            + "\"abilities\":[{\"abilityType\":2,\"abilityIdentity\":\"toning\",\"topicTemplate\":\"execute/GW3/GW0001\","
            + "\"payloadTemplate\":\"{\\\"actionTarget\\\":\\\"toning\\\",\\\"targetId\\\":\\\"L0001\\\"}\"}]}";

    /** Touches until the light has the colour: the app's MQTT link comes up in the background after the start. */
    private void pick(SwitchSmartLightActivity screen, ColorWheelView wheel, float x, float y, int hue) throws Exception {
        waitFor("the light's hue " + hue, () -> {
            touch(wheel, x, y);
            Map<String, Object> state = hosts.gateways.state("L0001");
            return state.get("hue") != null && ((Number) state.get("hue")).intValue() == hue;
        });
    }

    private static int shown(SwitchSmartLightActivity screen) {
        return ((ColorDrawable) screen.findViewById(R.id.relative_bg).getBackground()).getColor();
    }

    @Test
    public void wheelPositionsGiveTheirColours() throws Exception {
        hosts.gateways.addGateway("GW3", "GW0001");
        hosts.gateways.addDevice("GW3", "GW0001", "WDMX", "L0001");
        SwitchSmartLightActivity screen = open(SwitchSmartLightActivity.class,
                new Intent(app(), SwitchSmartLightActivity.class).putExtra("data", LIGHT));
        // the wheel is on the colour tab
        click(screen, R.id.lt_color);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ColorWheelView wheel = screen.findViewById(R.id.colorPickerView);
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getHeight() / 2f;
        float rim = Math.min(cx, cy) - 1;

        // the right edge: red, full saturation
        pick(screen, wheel, cx + rim, cy, 0);
        assertEquals(0xFFFF0000, shown(screen));
        assertEquals(255, ((Number) hosts.gateways.state("L0001").get("saturation")).intValue());

        // the left edge: cyan (hue 180 → 127)
        pick(screen, wheel, cx - rim, cy, 127);
        assertEquals(0xFF00FFFF, shown(screen));

        // the centre: white, no saturation
        touch(wheel, cx, cy);
        assertEquals(0xFFFFFFFF, shown(screen));
        waitFor("the light's saturation 0", () -> ((Number) hosts.gateways.state("L0001").get("saturation")).intValue() == 0);
    }
}
