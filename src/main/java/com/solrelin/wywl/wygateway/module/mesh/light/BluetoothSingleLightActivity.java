/*
 * Single-light screen with an on/off switch and an embedded fragment for the remaining controls.
 * The fragment is the white variant for category "DP2B" and the RGB variant otherwise. init
 * registers node-status and disconnect listeners, which are removed in onDestroy. initView and
 * status events for this device's MAC call refreshUi, which draws from isOnline and isOpen. turn
 * prefers Bluetooth and falls back to MQTT.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.BaseLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.MeshRgbLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.MeshWhiteLightFragment;

import java.util.Objects;

public class BluetoothSingleLightActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = BluetoothSingleLightActivity.class.getSimpleName();
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.meshRgbScreen)
    View meshRgbScreen;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Created once in initView with the device bundle and added to meshRgbSwitchContainer.
     */
    private BaseLightFragment mSingleFragment;

    public static Intent createStartIntent(Context context, String mac, String category, String deviceName,
                                           int address) {
        Intent intent = new Intent(context, BluetoothSingleLightActivity.class);
        intent.putExtra("data_mesh_device_name", deviceName);
        intent.putExtra("data_mesh_mac", mac);
        intent.putExtra("data_mesh_address", address);
        intent.putExtra("data_mesh_device_category", category);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_bluetooth_single;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_switch:
                turn();
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        // Disconnect is registered, but performed has no case for it, so those events change
        // nothing.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
    }

    /**
     * 开关操作
     */
    private void turn() {
        // If setOnOff returns false, control falls through to the 4G path. Unlike the light-C
        // screen, the switch image is not changed here; it waits for a status refresh.
        if (isBluetoothOnline()) {
            int address = MeshWebData.getInstance().checkHasLink(deviceDate.getDevNo(), null);
            if (address != -1) meshAddress = address;
            // Toggles relative to isOpen(). The address may first be replaced by the linked
            // address from checkHasLink.
            if (MeshCommand.getInstance().setOnOff(meshAddress, isOpen() ? 0 : 1, true, 0)) {
                return;
            }
        }
        if (is4gOnline()) {
            mqttTurnState(isOpen() ? 0 : 1);
        }
    }

    @Override
    protected void initData() {
        // The 4G query runs only when Bluetooth is not available.
        if (is4gOnline() && !isBluetoothOnline()) {
            mqttTurnState(-1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = createFragmentBundle();
        // Objects.equals is null-safe, so a null category gets the RGB fragment.
        mSingleFragment = Objects.equals(deviceCategory, "DP2B") ? new MeshWhiteLightFragment() : new MeshRgbLightFragment();
        mSingleFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.meshRgbSwitchContainer, mSingleFragment);
        // A plain commit is used here during setup, not commitAllowingStateLoss.
        transaction.commit();
        ivSwitch.setOnClickListener(this);
        // Draws the initial switch and overlay state.
        refreshUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                NodeInfo nodeInfo = ((NodeStatusChangedEvent) event).getNodeInfo();
                if (this.nodeInfo == null) return;
                if (!nodeInfo.macAddress.equals(this.nodeInfo.macAddress)) return;
                // Only status events for the same MAC trigger a redraw.
                refreshUi();
                break;
        }
    }

    @Override
    public void refreshUi() {
        // Skipped while the user is operating, so that status pushes do not flip the switch
        // mid-action.
        if (isOperate) return;
        if (isOnline()) {
            includeOutline.setVisibility(View.GONE);
            // The cover view is shown when the light is off and removed when it is on.
            if (isOpen()) {
                ivSwitch.setImageResource(R.mipmap.ic_mesh_rgb_switch_open);
                meshRgbScreen.setVisibility(View.GONE);
            } else {
                ivSwitch.setImageResource(R.mipmap.ic_mesh_rgb_switch_close);
                meshRgbScreen.setVisibility(View.VISIBLE);
            }
        } else {
            // Offline only shows the outline overlay and leaves the switch image unchanged.
            includeOutline.setVisibility(View.VISIBLE);
        }
    }

}
