package com.solrelin.wywl.wygateway.module.mesh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.simulation.SimulatedMesh;
import com.telink.ble.mesh.simulation.SimulatedNode;
import com.telink.ble.mesh.util.Arrays;

import org.junit.Before;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Mesh job tests: a signed-up owner logged in on Main, with the simulated mesh around the phone.
 * The mesh managers are singletons that register with the Application they were made under, so
 * each test starts them afresh.
 */
public abstract class MeshAppTest extends AppTest {

    protected static final String PHONE = "13800000031";
    protected static final String PASSWORD = "abc12345";

    @Before
    public void freshMesh() throws Exception {
        SimulatedMesh.reset();
        MeshService.getInstance().clear();
        HomePageFragment.myHomeDevices = null;
        for (String name : new String[]{"ScanManager", "GroupManager", "KeyLinkManager", "KeySceneManager",
                "MeshCommand", "MeshParser", "MeshWebData", "OtaManager"}) {
            Class<?> type = Class.forName("com.solrelin.wywl.wygateway.mesh.manager." + name);
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Signs up through the screens, logs in, and waits for Main to load the home's devices. */
    protected Activity signUpAndOpenMain() throws Exception {
        signUp();
        return login();
    }

    /** Signs up through the screens (the user gets a home with a default room). */
    protected void signUp() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, PHONE);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(PHONE));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        next();
    }

    protected Activity login() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        waitFor("the home's devices", () -> HomePageFragment.myHomeDevices != null);
        return main;
    }

    /**
     * A device already provisioned into the user's home: a simulated node at this address with the
     * home's keys, and the server's record of it (as node/create would have stored it).
     */
    protected SimulatedNode provisionedNode(String mac, String pid, String category, int address) {
        SimulatedNode node = SimulatedMesh.addProvisionedNode(mac, pid, address);
        String config = "{\"appKeyIndex\":\"0\",\"netKeyIndex\":\"0\",\"devCps\":\""
                + Arrays.bytesToHexString(SimulatedMesh.compositionFor(pid)) + "\",\"deviceKey\":\""
                + Arrays.bytesToHexString(node.getDeviceKey()) + "\",\"deviceUUID\":\""
                + Arrays.bytesToHexString(node.getDeviceUUID()) + "\"}";
        hosts.backend.addMeshNode(PHONE, category, mac.replace(":", ""), address, config);
        return node;
    }

    /** The node the app keeps for this MAC, or null. */
    protected static NodeInfo appNode(String mac) {
        return TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(mac);
    }

    /** Waits until the app holds each node's state, as reported off after provisioning. */
    protected static void waitForOffStates(String what, String... macs) throws Exception {
        waitFor(what, () -> {
            for (String mac : macs) {
                if (appNode(mac) == null || appNode(mac).getOnOff() != 0) return false;
            }
            return true;
        });
    }

    /** The home list's entry for the device (what a card tap hands to the device screen as "data"). */
    protected static String deviceData(String devNo) {
        for (DeviceDateBean d : HomePageFragment.myHomeDevices.getData()) {
            if (d.getDevNo().equals(devNo)) return JsonUtils.parseBeantojson(d);
        }
        throw new AssertionError("no device " + devNo + " in the home list");
    }
}
