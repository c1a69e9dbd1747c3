/*
 * Drives a curtain motor's screen against a simulated node. motorScreen signs up, provisions the
 * motor and logs in. It waits for the app to hold the motor's state, then opens
 * BluetoothUrActivity with the motor's home-list data. It keeps the node in motor for the tests to
 * read back. Button taps are checked by the position the motor reports, 100 open and 0 closed.
 * Drags are replayed by drag as a down and an up touch on the curtains' container and checked the
 * same way.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job G8: a URB curtain motor opened, closed and dragged from its screen over the vendor curtain messages. */
public class MeshCurtainJobsTest extends MeshAppTest {

    static final String MAC = "A4:C1:38:00:00:71";

    /**
     * Set by motorScreen, which each test calls first.
     */
    private SimulatedNode motor;

    /** Signs up with a URB motor, logs in, and once the app knows the motor's state opens its screen. */
    private Activity motorScreen() throws Exception {
        signUp();
        motor = provisionedNode(MAC, "0601", "URB", 2);
        login();
        // Any value other than -1 is taken to mean a status from the motor has reached the app.
        waitFor("the motor's state", () -> appNode(MAC) != null && appNode(MAC).getOnOff() != -1);
        return open(BluetoothUrActivity.class,
                new Intent(app(), BluetoothUrActivity.class).putExtra("data", deviceData("A4C138000071")));
    }

    @Test
    public void openAndCloseDriveTheMotor() throws Exception {
        Activity screen = motorScreen();
        click(screen, R.id.bluetoothUrOpen);
        waitFor("the curtain open", () -> motor.getCurtainPosition() == 100);
        click(screen, R.id.bluetoothUrClose);
        waitFor("the curtain closed", () -> motor.getCurtainPosition() == 0);
    }

    @Test
    public void draggingTheCurtainsMovesTheMotorThere() throws Exception {
        Activity screen = motorScreen();
        View curtains = screen.findViewById(R.id.bluetoothUrCurtainsContainer);
        View right = screen.findViewById(R.id.bluetoothUrCurtainsRight);
        click(screen, R.id.bluetoothUrOpen);
        waitFor("the curtain open", () -> motor.getCurtainPosition() == 100);
        // The right curtain's translation grows once the screen draws the curtains open; its value
        // then is the full-open distance in pixels.
        waitFor("the curtains drawn open", () -> right.getTranslationX() > 0);
        float open = right.getTranslationX();
        // Dragging left by half that distance asks for half open, 50; the next drag by the whole
        // distance brings the motor to 0.
        drag(curtains, -open / 2);
        waitFor("the curtain half open", () -> motor.getCurtainPosition() == 50);
        drag(curtains, -open);
        waitFor("the curtain closed", () -> motor.getCurtainPosition() == 0);
        assertEquals(0, motor.getCurtainDirection());
    }

    /** A finger put down on the right curtain, moved by dx and lifted. */
    private static void drag(View curtains, float dx) {
        // Just right of the container's centre, on the right curtain; the 10 px offset keeps the
        // touch off the centre line.
        float x = curtains.getX() + curtains.getWidth() / 2f + 10;
        long now = SystemClock.uptimeMillis();
        curtains.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The up event 200 ms later at x + dx ends the gesture with no move events between; idling
        // the main looper then runs what the screen posted.
        curtains.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x + dx, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
