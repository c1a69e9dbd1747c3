/*
 * Robolectric test that binds a mesh breaker to a GBGS3 mesh gateway and then unbinds it, working
 * through the gateway's screen, its node manager and the add and delete screens the manager opens.
 * Both nodes are provisioned and the gateway is registered for PHONE before login. Success is read
 * from hosts.backend.devicePlace, which ends in /<gateway number> once the breaker is bound and in
 * /null when it is not. nameOf and gatewayOf look devices up in the static
 * HomePageFragment.myHomeDevices list. tick finds a row by its exact name text after laying the
 * child list out by hand.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.MeshAppTest;

import org.junit.Test;

/** Job G17: a breaker node put under a GBGS3 mesh gateway from the gateway's node manager (opened from the gateway's screen), listed on the gateway's page with its room, then taken off again. */
public class MeshGatewayNodesJobsTest extends MeshAppTest {

    /**
     * Both device numbers are the MACs given to provisionedNode, written without colons.
     */
    static final String GATEWAY = "A4C1380000B1";
    static final String BREAKER = "A4C1380000B2";

    @Test
    public void aTickedBreakerIsBoundToTheGatewayAndUnboundAgain() throws Exception {
        signUp();
        provisionedNode("A4:C1:38:00:00:B1", "0503", "GBGS3", 2);
        provisionedNode("A4:C1:38:00:00:B2", "0501", "BRCB1", 3);
        hosts.backend.addGateway(PHONE, "GBGS3", GATEWAY, "蓝牙网关");
        login();
        Activity gateway = open(GatewayMeshActivity.class, new Intent(app(), GatewayMeshActivity.class)
                .putExtra("category", "GBGS3").putExtra("devno", GATEWAY));
        // The detail counts as loaded once the gateway's number shows, and the text GBGS3-1.0.0
        // must show alongside it.
        waitFor("the gateway's detail", () -> shows(gateway, GATEWAY));
        assertTrue(shows(gateway, "GBGS3-1.0.0"));
        click(gateway, R.id.meshGatewayManager);
        Activity handler = next();
        assertTrue(handler instanceof GateMeshHandlerActivity);

        click(handler, R.id.meshManagerAdd);
        Activity add = next();
        // Rows are matched by the breaker's display name taken from the home list, not by its
        // number, which is why nameOf is used.
        tick(add, nameOf(BREAKER));
        click(add, R.id.meshGatewayBind);
        waitFor("the breaker bound", () -> hosts.backend.devicePlace(BREAKER).endsWith("/" + GATEWAY));
        assertEquals("绑定成功", lastToast());
        // The gateway itself stays unbound, so its place ends in /null.
        assertTrue(hosts.backend.devicePlace(GATEWAY).endsWith("/null"));

        // the gateway's page, opened again, lists the bound breaker with its room
        Activity page = open(GatewayMeshActivity.class, gateway.getIntent());
        RecyclerView nodes = page.findViewById(R.id.home_recycleview);
        waitFor("the breaker on the gateway's page", () -> listShows(nodes, nameOf(BREAKER)) && listShows(nodes, "默认房间"));
        // The device count reads 1, which is the bound breaker.
        assertTrue(shows(page, "设备(1)"));

        // The unbind starts only after the home list gives the breaker a gateway number. It goes
        // through the node manager screen that is still held from before.
        waitFor("the home list with the binding", () -> gatewayOf(BREAKER) != null);
        click(handler, R.id.meshManagerDelete);
        Activity delete = next();
        tick(delete, nameOf(BREAKER));
        click(delete, R.id.meshGatewayDelete);
        waitFor("the breaker unbound", () -> hosts.backend.devicePlace(BREAKER).endsWith("/null"));
    }

    private static String nameOf(String devNo) {
        // A missing device number fails the test here, whereas gatewayOf returns null so that a
        // wait can keep trying.
        for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
            if (d.getDevNo().equals(devNo)) return d.getDevName();
        }
        throw new AssertionError(devNo);
    }

    private static String gatewayOf(String devNo) {
        for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
            if (d.getDevNo().equals(devNo)) return d.getGatewayNo();
        }
        return null;
    }

    /** Taps the row showing this name. */
    private static void tick(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.meshGatewayChildList);
        // A RecyclerView creates no child rows until it is measured and laid out, so the list is
        // given fixed 1000 by 2000 bounds first.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, name)) {
                // The click goes to the row's item_mesh_device_container view, not to the row
                // itself.
                row.findViewById(R.id.item_mesh_device_container).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean contains(View v, String text) {
        // The view tree is searched depth first; only a TextView whose whole text equals the name
        // counts, and a partial match does not.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
