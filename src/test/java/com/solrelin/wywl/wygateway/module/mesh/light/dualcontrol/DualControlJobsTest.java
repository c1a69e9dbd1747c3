package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.CommonSettingActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.telink.ble.mesh.simulation.SimulatedNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Job G14: a light linked with a key of a two-key panel from the light's settings; the key's settings then list the light and offer other panels' keys. */
public class DualControlJobsTest extends MeshAppTest {

    static final String PANEL = "A4C1380000E1";
    static final String LIGHT = "A4C1380000E2";

    @Test
    public void aLightLinkedWithAPanelKeyIsListedForTheKey() throws Exception {
        signUp();
        SimulatedNode panel = provisionedNode("A4:C1:38:00:00:E1", "0302", "LN2B", 2);
        SimulatedNode light = provisionedNode("A4:C1:38:00:00:E2", "0120", "DP1B", 4);
        provisionedNode("A4:C1:38:00:00:E3", "0301", "LN1B", 5);
        login();
        waitForOffStates("both nodes' states", "A4:C1:38:00:00:E1", "A4:C1:38:00:00:E2");
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }

        // from the light: pick the panel, then its key
        Activity panels = linkPanelOf(LIGHT);
        RecyclerView list = panels.findViewById(R.id.rlv_panel_list);
        int[] row = {-1};
        waitFor("the panel offered, the light linked with none", () -> (row[0] = rowOf(list, PANEL)) != -1
                && list.findViewHolderForAdapterPosition(row[0]) != null
                && panels.findViewById(R.id.bt_cancel_link).getVisibility() == View.INVISIBLE);
        list.findViewHolderForAdapterPosition(row[0]).itemView.findViewById(R.id.itemGroupContainer).performClick();
        Activity keys = next();
        assertTrue(keys instanceof LightPanelLinkActivity);
        // the screen has asked for a free group address before the user taps
        Field address = LightPanelLinkActivity.class.getDeclaredField("groupAdr");
        address.setAccessible(true);
        waitFor("a group address for the link", () -> address.getInt(keys) != 0);
        click(keys, R.id.ln1);
        shadowOf(Looper.getMainLooper()).idle();
        click(keys, R.id.bt_link);
        waitFor("the link made", keys::isFinishing);
        assertEquals("设置成功", lastToast());
        assertEquals(Collections.singletonList("2@49153: " + PANEL + "#2 " + LIGHT), hosts.backend.switchGroups(PHONE));
        assertTrue(panel.getSubscriptions(1).contains(49153) && light.getSubscriptions(0).contains(49153));

        // from the key: the key's settings list the light
        Activity select = linkPanelOf(PANEL);
        assertTrue(select instanceof SelectPanelKeyActivity);
        click(select, R.id.ln2);
        Activity key = next();
        assertTrue(key instanceof KeySettingActivity);
        waitFor("the linked light listed", () -> shows(key, "DP1B-00E2"));

        // and offers another panel's keys to link with
        click(key, R.id.cl_panel);
        RecyclerView others = next().findViewById(R.id.rlv_panel_list);
        waitFor("the other panel offered", () -> others.findViewHolderForAdapterPosition(0) != null);
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemGroupContainer).performClick();
        assertTrue(next() instanceof LnSelectKeyActivity);

        // a key screen for a panel no longer in the mesh data closes instead of crashing
        Intent gone = new Intent(app(), SelectPanelKeyActivity.class).putExtra("mac", "A4C1380000EF");
        assertTrue(open(SelectPanelKeyActivity.class, gone).isFinishing());
    }

    /** G14: pairing this switch's key with a switch the server knows but the phone's mesh lacks sets this switch's key and saves the pairing. */
    @Test
    public void aKeyPairedWithASwitchMissingFromTheMeshIsStillSet() throws Exception {
        signUp();
        SimulatedNode panel = provisionedNode("A4:C1:38:00:00:E1", "0302", "LN2B", 2);
        provisionedNode("A4:C1:38:00:00:E3", "0301", "LN1B", 5);
        login();
        waitForOffStates("both nodes' states", "A4:C1:38:00:00:E1", "A4:C1:38:00:00:E3");
        TelinkMeshApplication.getInstance().getMesh().removeDeviceByMeshAddress(5);

        Activity keys = open(LnSelectKeyActivity.class, new Intent(app(), LnSelectKeyActivity.class)
                .putExtra("data", deviceData(PANEL)).putExtra("configData", deviceData("A4C1380000E3")).putExtra("keyIndex", 1));
        Field address = LnSelectKeyActivity.class.getDeclaredField("address");
        address.setAccessible(true);
        waitFor("a group address for the pairing", () -> address.get(keys) != null);
        click(keys, R.id.add_panel_key);
        waitFor("the pairing made", keys::isFinishing);
        assertEquals("设置成功", lastToast());
        assertEquals(Collections.singletonList("1@49153: A4C1380000E3#1 " + PANEL + "#1"), hosts.backend.switchGroups(PHONE));
        assertArrayEquals(new int[]{49153, 2}, panel.getKeyScene(1));
    }

    /** G14: cancelling a light's link while the server cannot be reached fails, and can be tried again. */
    @Test
    public void aFailedCancelOfALightsLinkCanBeTriedAgain() throws Exception {
        signUp();
        provisionedNode("A4:C1:38:00:00:E1", "0302", "LN2B", 2);
        provisionedNode("A4:C1:38:00:00:E2", "0120", "DP1B", 4);
        login();
        waitForOffStates("both nodes' states", "A4:C1:38:00:00:E1", "A4:C1:38:00:00:E2");

        PanelKeyBean.ItemsDTO key = new PanelKeyBean.ItemsDTO();
        key.setDevNo(PANEL);
        key.setKeyIndex(2);
        PanelKeyBean.ItemsDTO lamp = new PanelKeyBean.ItemsDTO();
        lamp.setDevNo(LIGHT);
        PanelKeyBean record = new PanelKeyBean();
        record.setId(1);
        record.setType(2);
        record.setAddress("49153");
        record.setItems(new ArrayList<>(Arrays.asList(key, lamp)));
        PanelLinkBean link = new PanelLinkBean();
        link.setDevNo(LIGHT);
        link.setDevName("DP1B-00E2");
        link.setPanelKeyBean(record);
        Activity single = open(SingleLightActivity.class,
                new Intent(app(), SingleLightActivity.class).putExtra("data", JsonUtils.parseBeantojson(link)));
        hosts.backend.stop();
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            click(single, R.id.bt_cancel_panel);
            waitFor("the cancel failed", () -> "取消失败".equals(lastToast()));
        }
    }

    /** The position of the device in a list of devices, or -1. */
    private static int rowOf(RecyclerView list, String devNo) {
        BaseRecycleAdapter<?> adapter = (BaseRecycleAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((DeviceDateBean) adapter.getItemData(i)).getDevNo().equals(devNo)) return i;
        }
        return -1;
    }

    /** Opens the device's settings and taps the panel-link row there; returns the screen it opens. */
    private Activity linkPanelOf(String devNo) throws Exception {
        Activity settings = open(CommonSettingActivity.class, new Intent(app(), CommonSettingActivity.class)
                .putExtra(CommonSettingActivity.DATA_MESH_DATA, deviceData(devNo)));
        click(settings, R.id.tv_link_panel);
        return next();
    }
}
