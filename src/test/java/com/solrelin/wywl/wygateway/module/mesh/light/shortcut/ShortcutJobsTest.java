/*
 * Drives the shortcut flow for a three-key wall switch end to end. It signs up, provisions a
 * simulated switch and logs in, then ticks the outer keys on the add-shortcut screen and checks
 * the per-key devices the backend created. It then switches each key from its shortcut screen,
 * checking the node's key states, and opens the shortcut's settings and icon list. Backend device
 * ids are the switch's MAC without colons plus "$" and a one-based key number, and each check
 * reads the backend and simulated node that `MeshAppTest` provides.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;

import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;

/** Job G15: shortcuts made for the left and right keys of a three-key wall switch, then opened from their cards, and the settings. */
public class ShortcutJobsTest extends MeshAppTest {

    /**
     * The switch's address as the backend keys devices, with the colons removed; the simulated
     * node is given the same address with colons.
     */
    static final String SWITCH = "A4C1380000C1";

    @Test
    public void theTickedKeyBecomesAShortcutDevice() throws Exception {
        signUp();
        SimulatedNode wallSwitch = provisionedNode("A4:C1:38:00:00:C1", "0303", "LN3B", 2);
        login();

        Activity add = open(AddShortCutActivity.class, new Intent(app(), AddShortCutActivity.class).putExtra("mac", SWITCH));
        RecyclerView keys = add.findViewById(R.id.rlv_panel_keys);
        // The list is measured and laid out by hand so that a view holder exists for each adapter
        // position; without it `findViewHolderForAdapterPosition` returns null and the checkbox
        // lookup below throws.
        keys.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 1000, 3000);
        assertEquals(3, keys.getAdapter().getItemCount());
        // Positions 0 and 2 are the outer keys. The backend names them with one-based suffixes, so
        // position 0 becomes "$1" and position 2 becomes "$3", while the unticked middle key
        // ("$2") must get no category.
        for (int key : new int[]{0, 2}) {
            ((CheckBox) keys.findViewHolderForAdapterPosition(key).itemView.findViewById(R.id.cb_checkbox)).setChecked(true);
        }
        click(add, R.id.bt_complete);
        // The shortcuts are created asynchronously, so the first one's category is polled before
        // the other checks run once.
        waitFor("the shortcut created", () -> "LNLNK1".equals(hosts.backend.deviceCategory(SWITCH + "$1")));
        assertTrue(hosts.backend.devicePlace(SWITCH + "$1").contains("/左键/"));
        assertEquals("LNLNK3", hosts.backend.deviceCategory(SWITCH + "$3"));
        assertNull(hosts.backend.deviceCategory(SWITCH + "$2"));
        assertEquals("icon/LN3B", hosts.backend.deviceIcon(SWITCH + "$3"));  // the key's icon as sent (the switch's)
        assertEquals("创建成功", lastToast());
        assertTrue(add.isFinishing());

        // its card opens the shortcut's screen
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
        // Clears the cached home device list before logging in again, so the list is fetched after
        // the shortcuts exist.
        HomePageFragment.myHomeDevices = null;
        login();
        Activity shortcut = open(SwitchShortCutKeyActivity.class,
                new Intent(app(), SwitchShortCutKeyActivity.class).putExtra("data", deviceData(SWITCH + "$1")));
        assertTrue(shows(shortcut, "开关|左键"));
        Thread.sleep(350);  // the key ignores taps closer than 320 ms
        click(shortcut, R.id.iv_switch);
        // The node counts keys from zero, so shortcut "$1" drives key 0 and shortcut "$3" drives
        // key 2.
        waitFor("the left key on", () -> wallSwitch.getOnOff(0) == 1);
        // Key 2 staying off shows that the left shortcut switched only its own key.
        assertEquals(0, wallSwitch.getOnOff(2));
        Activity right = open(SwitchShortCutKeyActivity.class,
                new Intent(app(), SwitchShortCutKeyActivity.class).putExtra("data", deviceData(SWITCH + "$3")));
        Thread.sleep(350);
        click(right, R.id.iv_switch);
        waitFor("the right key on", () -> wallSwitch.getOnOff(2) == 1);
        // After the right shortcut, the middle key (index 1) must still be off.
        assertEquals(0, wallSwitch.getOnOff(1));

        // ⚙: the shortcut's settings show its switch; its icon list offers the lighting icons
        click(shortcut, R.id.title_image_right);
        Activity settings = next();
        assertTrue(settings instanceof ShortCutKeySettingActivity);
        assertTrue(listShows(settings.findViewById(R.id.rlv_device), "左键|" + SWITCH));
        click(settings, R.id.lt_image);
        Activity icons = next();
        assertTrue(icons instanceof SelectLightDeviceActivity);
        // The icon list fills after it loads, so it is polled until a row reads 吊灯 rather than
        // checked once.
        waitFor("the icons", () -> listShows(icons.findViewById(R.id.rlv_device), "吊灯"));
    }
}
