/*
 * Robolectric tests of an infrared hub and of an infrared appliance from the code library, each
 * driven through the app's own screens from a home card. Each test seeds hosts.backend, opens the
 * card, clicks its way through the screens and then checks the result on the backend or on
 * hosts.gateways. hubWithTvRemote and remote work as a pair: the first gives the hub's screen with
 * one learned remote of two keys, and the second opens that remote's key grid from the hub's first
 * row. key finds a key's position by name through the grid's adapter, because the grid is never
 * laid out.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import org.junit.Test;

import java.util.Collections;

/** Jobs E1, E2, E3, E5, E6: an IR hub's learned remotes, a new remote made on it, a learned key sent through the hub, keys deleted. */
public class IrJobsTest extends DeviceHomeTest {

    /** The hub's screen from its home card, with one remote learned on it. */
    private Activity hubWithTvRemote() throws Exception {
        // The device category IR, the number IR000001 and the card name 红外遥控 are seeded together,
        // and the same name is then passed to openCard.
        homeWith("IR", "IR000001", "红外遥控");
        // The learned remote IRDV0001 holds two keys, each paired with a number. The send test
        // expects 音量+ to arrive as 2, and the delete test removes 开机 so that only 音量+ is left.
        hosts.backend.addLearnedRemote("IR000001", "IRDV0001", "电视", "开机", 1, "音量+", 2);
        Activity hub = openCard("红外遥控");
        assertTrue(hub instanceof InfraredActivity);
        return hub;
    }

    /** The grid's key as its adapter draws it (the grid is not laid out here). */
    private static int key(GridView grid, String name) {
        // The adapter is asked for a fresh view at each position (a null convertView) because the
        // GridView has no child views to search. The first name that matches wins, and a miss
        // fails the test instead of returning an index.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) item.findViewById(R.id.tv_keyname)).getText().toString())) return i;
        }
        throw new AssertionError("no key " + name);
    }

    private Activity remote(Activity hub) throws Exception {
        // The remote's name and the free-key text must both show before a row is clicked, so the
        // click lands on a filled list.
        waitFor("the remote listed", () -> shows(hub, "电视") && shows(hub, "还可以学习98个键"));
        RecyclerView rows = hub.findViewById(R.id.rv_recyclerview);
        // The first row is the learned remote; the new-remote test clicks the last row instead,
        // which opens the type picker.
        rows.getChildAt(0).performClick();
        Activity remote = next();
        assertTrue(remote instanceof SwitchInfraredActivity);
        return remote;
    }

    @Test
    public void e2e5TheHubListsItsLearnedRemoteWhoseKeyIsSentThroughTheHub() throws Exception {
        Activity remote = remote(hubWithTvRemote());
        GridView keys = remote.findViewById(R.id.gv_gridview);
        int volume = key(keys, "音量+");
        // performItemClick takes the item view, its position and its id. The adapter's view stands
        // in for the missing child, and the position is also passed as the id.
        keys.performItemClick(keys.getAdapter().getView(volume, null, keys), volume, volume);
        // The key counts as sent once the hub's key state equals 2, the number stored with 音量+ in
        // hubWithTvRemote.
        waitFor("the key at the hub", () -> Integer.valueOf(2).equals(state("IR000001", "key")));
    }

    @Test
    public void e6TickedKeysAreDeleted() throws Exception {
        Activity remote = remote(hubWithTvRemote());
        GridView keys = remote.findViewById(R.id.gv_gridview);
        // The long-click listener is called directly with a null view at position 0; on this grid
        // that opens the delete screen.
        keys.getOnItemLongClickListener().onItemLongClick(keys, null, 0, 0);
        Activity delete = next();
        assertTrue(delete instanceof InfraredDeleteKeyActivity);
        GridView grid = delete.findViewById(R.id.gv_gridview);
        int power = key(grid, "开机");
        // Only 开机 is ticked, so after the title's right button is clicked the backend must hold
        // 音量+ alone for IRDV0001.
        grid.performItemClick(grid.getAdapter().getView(power, null, grid), power, power);
        click(delete, R.id.title_right);
        waitFor("the key deleted", () -> hosts.backend.irKeyNames("IRDV0001").equals(Collections.singletonList("音量+")));
        waitFor("the delete screen closed", delete::isFinishing);
        // The result intent handed back by the closed delete screen still names 音量+ in its
        // devparams extra.
        assertTrue(shadowOf(delete).getResultIntent().getStringExtra("devparams").contains("音量+"));
    }

    @Test
    public void e3e4ANewRemoteOfAChosenTypeIsMadeOnTheHubAndLearnsAKeyPressedAtIt() throws Exception {
        Activity hub = hubWithTvRemote();
        waitFor("the remote listed", () -> shows(hub, "电视"));
        RecyclerView rows = hub.findViewById(R.id.rv_recyclerview);
        // The last row, after the learned remotes, opens the device-type picker.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Activity types = next();
        assertTrue(types instanceof SelectDeviceTypeActivity);
        GridView grid = types.findViewById(R.id.gv_gridview);
        // All four types must be listed before position 2, the third type, is clicked; the add
        // screen then shows it as 风扇.
        waitFor("the types", () -> grid.getAdapter().getCount() == 4);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Activity add = next();
        assertTrue(add instanceof AddInfraredActivity);
        assertTrue(shows(add, "风扇"));
        // Confirming on the add screen creates the remote on the hub, as the deviceNamesOn check
        // below confirms, and it opens the learning screen.
        click(add, R.id.title_right);
        Activity study = next();
        assertTrue(study instanceof InfraredStudyActivity);
        waitFor("the keys left", () -> shows(study, "(仅剩98个键)"));
        assertTrue(hosts.backend.deviceNamesOn("IR000001").contains("风扇"));

        // E4: name a new key, then press the remote's key at the hub
        GridView keys = study.findViewById(R.id.gv_gridview);
        // The last tile of the learning grid is the one that adds a key.
        int addTile = keys.getAdapter().getCount() - 1;
        keys.performItemClick(keys.getAdapter().getView(addTile, null, keys), addTile, addTile);
        // The key-name editor is a popup window, taken as the latest one Robolectric recorded for
        // the application.
        android.view.View editor = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((TextView) editor.findViewById(R.id.et_content)).setText("摇头");
        editor.findViewById(R.id.tv_right).performClick();
        // The press at the hub is sent only after the screen's useableKey field is non-null; the
        // field is read by reflection because the test has no other way to reach it.
        waitFor("the free key known", () -> org.robolectric.util.ReflectionHelpers.getField(study, "useableKey") != null);
        hosts.gateways.pressKeyAt("IR000001");
        // Learning and saving the pressed key takes the free-key count from 98 to 97. key then
        // fails the test unless 摇头 is in the grid.
        waitFor("the key learned and saved", () -> shows(study, "(仅剩97个键)"));
        key(keys, "摇头");
    }

    @Test
    public void e1ALibraryAppliancesKeySendsItsModelsCodeThroughTheGateway() throws Exception {
        // added from the code library as model 502 (the codes are kept by device number)
        hosts.backend.irModelOf("IRT00001", "IRTV", "502");
        homeWith("IRTV", "IRT00001", "电视");
        Activity tv = openCard("电视");
        assertTrue(tv instanceof TvControlActivity);
        click(tv, R.id.iv_open);
        // The expected command joins ir, the model 502 given to irModelOf and the key's name with
        // colons, as in ir:502:TV_Power.
        waitFor("the power code at the appliance", () -> "ir:502:TV_Power".equals(hosts.gateways.lastCommand("IRT00001")));
        click(tv, R.id.iv_voiceadd);
        waitFor("the louder code", () -> "ir:502:TV_VolAdd".equals(hosts.gateways.lastCommand("IRT00001")));
    }

    /** E1: a volume key's touch cancelled by the system (not released) leaves its key group unlit. */
    @Test
    public void aCancelledVolumeKeyTouchUnlightsItsKeyGroup() throws Exception {
        homeWith("IRTV", "IRT00001", "电视");
        Activity tv = openCard("电视");
        View louder = tv.findViewById(R.id.iv_voiceadd);
        long now = SystemClock.uptimeMillis();
        // A DOWN and then a CANCEL 100 ms later, both at (1,1), with no UP. The test checks which
        // drawable the lt_voice group's background was created from and expects dotkey_unselect.
        louder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        louder.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(R.drawable.dotkey_unselect, shadowOf(tv.findViewById(R.id.lt_voice).getBackground()).getCreatedFromResId());
    }
}
