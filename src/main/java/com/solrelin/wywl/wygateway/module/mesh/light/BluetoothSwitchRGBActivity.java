/*
 * Runs the control screen for one mesh light that has a white mode and a colour mode, each drawn
 * by its own fragment in one shared container. mWorkMode holds the current mode, and SPutils saves
 * it under the key meshMac. The switch button sends an on/off command over the Bluetooth mesh
 * first and falls back to MQTT when 4G is online. Telink node-status and disconnect events, and
 * mode changes, all go through refreshUi or refreshWorkUi. refreshWorkUi needs initView to have
 * created both fragments first.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.BaseLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.BluetoothLightCFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.MeshRgbLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.MeshWhiteLightFragment;

import java.util.Objects;

public class BluetoothSwitchRGBActivity extends BaseMeshActivity implements EventListener<String> {
    private final static String TAG = BluetoothSwitchRGBActivity.class.getSimpleName();

    /**
     * The two mode codes, stored in mWorkMode and saved per meshMac; refreshUi maps a work value
     * of 0 to WOKE_WHITE.
     */
    private static final int WOKE_WHITE = 10;
    private static final int WOKE_COLOR = 20;
    @BindView(R.id.tv_whitecolor)
    TextView tvWhitecolor;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.meshRgbScreen)
    View meshRgbScreen;


    private BaseLightFragment mColorFragment;
    private BaseLightFragment mWhiteFragment;
    /**
     * Restored from SPutils in init, and overwritten in refreshUi when only 4G is online.
     */
    private int mWorkMode = WOKE_WHITE;//当前工作的模式



    /**
     * Packs the display name, MAC, category and starting mesh address into the intent as
     * string-keyed extras.
     */
    public static Intent createStartIntent(Context context, String meshDeviceMac,String device_category, String meshDeviceName, int meshAddress) {
        Intent intent = new Intent(context, BluetoothSwitchRGBActivity.class);
        intent.putExtra("data_mesh_device_name", meshDeviceName);
        intent.putExtra("data_mesh_mac", meshDeviceMac);
        intent.putExtra("data_mesh_address", meshAddress);
        intent.putExtra("data_mesh_device_category",device_category);
        return intent;
    }


    /**
     * Sends an HSL get to the element that hosts the HSL server model; -1 is taken to mean no such
     * element, so nothing is sent.
     */
    private void getHsl() {
        if (nodeInfo == null)
            return;
        int sigMeshModelId = MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId;
        int address = nodeInfo.getTargetEleAdr(sigMeshModelId);
        if (address != -1) {
            MeshCommand.getInstance().getHSL(address);
        }
    }

    /**
     * Same as getHsl but for the CTL server model, which the white mode reads.
     */
    private void getTemp() {
        if (nodeInfo == null)
            return;
        int sigMeshModelId = MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId;
        int address = nodeInfo.getTargetEleAdr(sigMeshModelId);
        if (address != -1) {
            MeshCommand.getInstance().getCTL(address);
        }
    }


    /**
     * Shows one fragment and hides the other, and dims the inactive tab to alpha 0.3.
     * commitAllowingStateLoss lets this run from event callbacks even after the activity state has
     * been saved.
     */
    private void refreshWorkUi() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mWorkMode == WOKE_WHITE) {
            tvColor.setAlpha(0.3f);
            tvWhitecolor.setAlpha(1.0f);
            transaction.hide(mColorFragment);
            transaction.show(mWhiteFragment);
        } else {
            tvColor.setAlpha(1.0f);
            tvWhitecolor.setAlpha(0.3f);
            transaction.show(mColorFragment);
            transaction.hide(mWhiteFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void selectColor() {
        // The early return stops a tap on the tab that is already active from resaving the mode
        // and resending state.
        if (mWorkMode == WOKE_COLOR) return;
        mWorkMode = WOKE_COLOR;

        SPutils.putInt(meshMac, WOKE_COLOR);

        refreshWorkUi();
        // Asks the fragment that is now visible to push its current state, so the light takes on
        // the new mode.
        mColorFragment.sendCurrentState();
    }

    /**
     * Mirror of selectColor for white mode.
     */
    private void selectWhite() {
        if (mWorkMode == WOKE_WHITE) return;
        mWorkMode = WOKE_WHITE;

        SPutils.putInt(meshMac, WOKE_WHITE);

        refreshWorkUi();
        mWhiteFragment.sendCurrentState();
    }

    /**
     * Sends the inverse of isOpen(): an open light gets 0 and a closed one gets 1. If checkHasLink
     * returns an address other than -1, that address replaces meshAddress first.
     */
    private void turn() {
        if (isBluetoothOnline()) {
            int meshadress = MeshWebData.getInstance().checkHasLink(deviceDate.getDevNo(), null);
            if (meshadress != -1)
                meshAddress = meshadress;
            // A true result ends the method; a false result, or Bluetooth being offline, falls
            // through to the MQTT path.
            if (MeshCommand.getInstance().setOnOff(meshAddress, isOpen() ? 0 : 1, true, 0))
                return;
        }

        if (is4gOnline())
            mqttTurnState(isOpen() ? 0 : 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_bluetooth_rgb;
    }


    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.iv_switch:
                turn();
                break;
            case R.id.tv_whitecolor:
                selectWhite();
                break;
            case R.id.tv_color:
                selectColor();
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        // Defaults to white when nothing is stored for this MAC.
        mWorkMode = SPutils.getInt(meshMac, WOKE_WHITE);
        // Both listeners are removed in onDestroy.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
    }

    @Override
    protected void initData() {
        // Over Bluetooth this reads the state that matches the saved mode: CTL for white, HSL for
        // colour. Over 4G alone it calls mqttTurnState with -1 instead of a state.
        if (isBluetoothOnline()) {
            if (mWorkMode == WOKE_WHITE)
                getTemp();
            else
                getHsl();
        }else if(is4gOnline())
            mqttTurnState(-1);
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle bundle = createFragmentBundle();
        mColorFragment = new MeshRgbLightFragment();
        mColorFragment.setArguments(bundle);

        // The DP4B category uses BluetoothLightCFragment as its white-mode page; both fragments
        // get the same argument bundle.
        if(Objects.equals(deviceCategory,"DP4B"))
            mWhiteFragment = new BluetoothLightCFragment();
        else
            mWhiteFragment = new MeshWhiteLightFragment();
        mWhiteFragment.setArguments(bundle);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both fragments are added hidden to the same container, and refreshUi then shows the one
        // for the current mode.
        transaction.add(R.id.meshRgbSwitchContainer, mColorFragment);
        transaction.add(R.id.meshRgbSwitchContainer, mWhiteFragment);
        transaction.hide(mColorFragment);
        transaction.hide(mWhiteFragment);
        transaction.commit();

        ivSwitch.setOnClickListener(this);
        tvWhitecolor.setOnClickListener(this);
        tvColor.setOnClickListener(this);
        refreshUi();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {

        String eventType = event.getType();
        if (eventType.equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")) {
            NodeStatusChangedEvent statusChangedEvent = (NodeStatusChangedEvent) event;
            NodeInfo node = statusChangedEvent.getNodeInfo();
            if (nodeInfo == null)
                return;
            if (!node.macAddress.equals(nodeInfo.macAddress)) {
                return;
            }

        } else if (!eventType.equals("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED")) {
            return;
        }
        refreshUi();
    }


    @Override
    public void refreshUi() {
        // When only 4G is online, the device object's work value is the source of the mode and is
        // saved again; 0 falls back to white.
        if(is4gOnline() && !isBluetoothOnline()) {
            if (deviceObject != null) {
                mWorkMode = deviceObject.getWork();
            }
            if (mWorkMode == 0)
                mWorkMode = WOKE_WHITE;
            SPutils.putInt(meshMac, mWorkMode);
        }
        refreshWorkUi();
        // Offline shows the outline overlay. Online hides it, and the switch icon and the cover
        // view over the controls follow isOpen().
        if (isOnline()) {
            includeOutline.setVisibility(View.GONE);
            if (isOpen()) {
                ivSwitch.setImageResource(R.mipmap.ic_mesh_rgb_switch_open);
                meshRgbScreen.setVisibility(View.GONE);
            } else {
                ivSwitch.setImageResource(R.mipmap.ic_mesh_rgb_switch_close);
                meshRgbScreen.setVisibility(View.VISIBLE);
            }
        } else {
            includeOutline.setVisibility(View.VISIBLE);
        }
    }
}
