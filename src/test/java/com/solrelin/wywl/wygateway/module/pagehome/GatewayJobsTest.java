package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs H1–H6: the home's gateways from the mine tab's device management, each gateway's screens and settings. */
public class GatewayJobsTest extends DeviceHomeTest {

    /** Mine tab → device management, once its grid lists this many gateways. */
    private Activity deviceManagement(int gateways) throws Exception {
        click(main, R.id.rb_main_mine);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        click(main, R.id.lt_devicemanage);
        Activity manage = next();
        assertTrue(manage instanceof DeviceManageActivity);
        GridView grid = manage.findViewById(R.id.gv_gridview);
        waitFor("the gateways listed", () -> grid.getAdapter().getCount() == gateways && shows(manage, "全部:" + gateways));
        return manage;
    }

    /** The grid's item as its adapter draws it (the grid is not laid out here). */
    private static View item(GridView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }

    private static Activity tap(Activity manage, String devNo) throws Exception {
        GridView grid = manage.findViewById(R.id.gv_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = item(grid, i);
            if (devNo.equals(((TextView) item.findViewById(R.id.tv_devno)).getText().toString())) {
                grid.performItemClick(item, i, i);
                return next();
            }
        }
        throw new AssertionError("no gateway " + devNo);
    }

    @Test
    public void h1GatewaysAreListedOnlineWithTheUpdateBadgeAndOpenTheirScreen() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        hosts.backend.setLatestFirmware("GW1", "9.9.9");
        Activity manage = deviceManagement(1);
        assertTrue(shows(manage, "在线:1") && shows(manage, "离线:0"));
        GridView grid = manage.findViewById(R.id.gv_gridview);
        View item = item(grid, 0);
        assertEquals(GATEWAY, ((TextView) item.findViewById(R.id.tv_devno)).getText().toString());
        assertEquals("网关", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_update).getVisibility());

        grid.performItemClick(item, 0, 0);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(GatewayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(GATEWAY, started.getStringExtra("devno"));
        assertEquals("GW1", started.getStringExtra("category"));
    }

    @Test
    public void h5GatewaySettingsRenameTheGatewayThenDeleteIt() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        hosts.backend.addGateway(PHONE, "GW2", "GW2A0001", "二号网关");
        Activity manage = deviceManagement(2);
        Activity detail = tap(manage, "GW2A0001");
        assertTrue(detail instanceof GatewayDetailActivity);
        click(detail, R.id.title_right);
        Activity settings = next();
        assertTrue(settings instanceof GatewaySettingActivity);
        waitFor("the gateway's name", () -> shows(settings, "二号网关"));

        click(settings, R.id.lt_name);
        Activity editor = next();
        assertTrue(editor instanceof EditorRoomNameActivity);
        type(editor, R.id.et_name, "车库网关");
        click(editor, R.id.title_right);
        shadowOf(settings).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        click(settings, R.id.title_right);
        waitFor("the new name saved", () -> hosts.backend.gatewayPlace("GW2A0001").endsWith("/车库网关"));
        waitFor("settings closed", settings::isFinishing);
        assertEquals("车库网关", shadowOf(settings).getResultIntent().getStringExtra("name"));

        Activity again = open(GatewaySettingActivity.class, new Intent(app(), GatewaySettingActivity.class)
                .putExtra("category", "GW2").putExtra("devno", "GW2A0001"));
        waitFor("the gateway's name", () -> shows(again, "车库网关"));
        click(again, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the gateway deleted", () -> hosts.backend.gatewayPlace("GW2A0001") == null);
        waitFor("settings closed", again::isFinishing);
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("delete", false));
        assertNull(hosts.backend.gatewayPlace("GW2A0001"));
    }

    @Test
    public void h6TheGatewaysStatusReportIsKeptWithItsAddress() throws Exception {
        homeWith("E1", "E1000001", "客厅灯");
        waitFor("the gateway's reported status kept", () -> {
            String kept = com.solrelin.wywl.wygateway.cache.SPutils.get("gateways");
            return kept != null && kept.contains("\"devno\":\"" + GATEWAY + "\"") && kept.contains("\"connected\":1")
                    && kept.contains("\"ip\":\"127.0.0.1\"") && kept.contains("\"version\":\"" + hosts.gateways.version(GATEWAY) + "\"");
        });
    }
}
