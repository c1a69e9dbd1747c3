/*
 * Shows and controls one mesh light that has a single lightness level and an on/off switch. It
 * sends commands over Bluetooth mesh when that link is up and otherwise falls back to 4G/MQTT.
 * Incoming state flows through uiStatus: initData, node-status and disconnect events, and
 * refreshUi all call it, and it copies state from nodeInfo or deviceObject into tempLightness and
 * onOffState before redrawing. User input goes the other way: the seek bar and the switch update
 * those same two fields, redraw through onOffUI, and then send the command. Listeners registered
 * in initData are removed in onDestroy.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

public class BluetoothLightCActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = BluetoothLightCActivity.class.getSimpleName();
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.meshLightCScreen)
    View meshLightCScreen;
    @BindView(R.id.lightCLightness)
    SeekBar lightCLightness;
    @BindView(R.id.mLightnessText)
    TextView mLightnessText;
    @BindView(R.id.lightCSwitch)
    ImageView lightCSwitch;

    /**
     * 临时用于UI显示
     */
    private int tempLightness = 50;
    /**
     * 1 means on. onOffUI draws any other value as off.
     */
    private int onOffState = 0;
    /**
     * When true, it lets refreshUi redraw even while isOperate is set. refreshUi resets it to
     * false on every pass that gets through.
     */
    private boolean activeChange = false;


    /**
     * Packs the device name, MAC, int mesh address and category under the data_mesh_* extra keys
     * that open this screen.
     */
    public static Intent createStartIntent(Context context, String mac, String category, String deviceName,
                                           int address) {
        Intent intent = new Intent(context, BluetoothLightCActivity.class);
        intent.putExtra("data_mesh_device_name", deviceName);
        intent.putExtra("data_mesh_mac", mac);
        intent.putExtra("data_mesh_address", address);
        intent.putExtra("data_mesh_device_category", category);
        return intent;
    }

    /**
     * 获取亮度
     */
    private void getLum() {
        // Queries lightness from the first key of the node's lightness element map, which is the
        // smallest key in a SparseBooleanArray. Nothing is sent when the node or the map is
        // missing or empty. This only sends the query; it does not read any reply.
        if (nodeInfo == null) return;
        SparseBooleanArray lumEleInfo = nodeInfo.getLumEleInfo();
        if (lumEleInfo == null || lumEleInfo.size() < 1) return;
        MeshCommand.getInstance().getLightness(lumEleInfo.keyAt(0));
    }

    private void initLightness() {
        // A 0..100 scale lets the progress value be shown directly as a percent.
        lightCLightness.setMax(100);
        lightCLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled. Otherwise the setProgress calls in onOffUI and
                // uiStatus would re-enter this path and resend commands.
                if (fromUser) {
                    LogUtils.e(progress + "range值：");
                    // verify=false means a drag step goes through only when
                    // DelayTimeUtils.isFastClick() allows it, which throttles sends while
                    // dragging.
                    onProgressUpdate(seekBar, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e(seekBar.getProgress() + "range值 stop：");
                // The release passes verify=true, so the final position skips the throttle. It is
                // still ignored if it equals tempLightness.
                onProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });
    }


    /**
     * 亮度调整
     */
    private void onProgressUpdate(SeekBar seekBar, int progress, boolean verify) {
        if (DelayTimeUtils.isFastClick() || verify) {
            // Skips values equal to tempLightness, so the last drag step and the release don't
            // both send the same level.
            if (progress != tempLightness) {
                startTask();
                // Zero is clamped to 1 on both the bar and the value. Example: dragging to 0 snaps
                // the bar to 1, shows "1%", and sends 1.
                if (progress == 0) {
                    seekBar.setProgress(1);
                    progress = 1;
                }
                if (progress > 100) progress = 100;
                tempLightness = progress;
                mLightnessText.setText(tempLightness + "%");
                // Always passes verify=true, so once this branch is reached the send gate in
                // setBluetoothLum is open.
                setBluetoothLum(progress, true);
            }
        }
    }


    /**
     * 设置亮度
     *
     * @param progress 亮度值
     */
    private boolean setBluetoothLum(int progress, boolean verify) {
        LogUtils.i(TAG + " lum = " + progress);
        // With verify false, it returns false and sends nothing.
        if (!verify) return false;
        if (isBluetoothOnline()) {
            if (nodeInfo != null) {
                SparseBooleanArray lumList = nodeInfo.getLumEleInfo();
                if (lumList != null && lumList.size() > 0) {
                    // Bluetooth targets the first lightness element address. If setLightness
                    // returns false, control falls through to the 4G path instead of giving up.
                    if (MeshCommand.getInstance().setLightness(lumList.keyAt(0), Math.max(progress, 1), false, 0)) {
                        return true;
                    }
                }
            }
        }
        if (is4gOnline()) {
            // The MQTT path uses a floor of 2. Progress 1 is sent as 2 here, while Bluetooth sends
            // 1.
            mqttSetBrightness(Math.max(progress, 2));
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bluetooth_light_c;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lightCSwitch:
                turn();
                break;
        }
    }

    /**
     * 开关操作
     */
    private boolean turn() {
        startTask();
        if (isBluetoothOnline()) {
            // The new state is the inverse of isOpen(), not of onOffState. The UI is updated
            // optimistically before the command goes out.
            onOffState = isOpen() ? 0 : 1;
            onOffUI();
            // Turning off cancels the task that startTask just began.
            if (onOffState == 0) removeTask();
            // checkHasLink returns -1 when there is no link. Any other result replaces meshAddress
            // for this call and for later ones.
            int address = MeshWebData.getInstance().checkHasLink(deviceDate.getDevNo(), null);
            if (address != -1) meshAddress = address;
            // On/off is addressed to meshAddress, while lightness goes to the lightness element's
            // address.
            return MeshCommand.getInstance().setOnOff(meshAddress, onOffState, false, 0);
        } else if (is4gOnline()) {
            onOffState = isOpen() ? 0 : 1;
            onOffUI();
            mqttTurnState(onOffState);
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {
        // These event strings must match the cases in performed. onDestroy removes this listener.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        removeTask();
        if (isBluetoothOnline()) {
            getLum();
        } else if (is4gOnline()) {
            // Passes -1, which is neither of the 1/0 values that turn sends.
            mqttTurnState(-1);
        }
        uiStatus();
    }

    @Override
    protected void initView() {
        super.initView();
        initLightness();
        lightCSwitch.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        LogUtils.i("LightC event = " + event.getType());
        // While isOperate is set, events are dropped outright so that status pushes do not
        // overwrite the user's changes.
        if (isOperate) {
            MeshLogger.e("用户在操作中...耐心点...");
            return;
        }
        switch (event.getType()) {
            // A disconnect falls through to uiStatus, so the offline overlay can show.
            case "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED":
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                NodeInfo nodeInfo = ((NodeStatusChangedEvent) event).getNodeInfo();
                if (this.nodeInfo == null) return;
                // Status events for other nodes are ignored by comparing MACs. The local nodeInfo
                // shadows the field.
                if (!nodeInfo.macAddress.equals(this.nodeInfo.macAddress)) return;
                break;
            default:
                return;
        }
        uiStatus();
    }


    /**
     * 开关控制UI
     */
    private void onOffUI() {
        // The overlay is always hidden here because this is only reached after an online check or
        // a command.
        includeOutline.setVisibility(View.GONE);
        if (onOffState == 1) {
            lightCSwitch.setImageResource(R.mipmap.ic_mesh_rgb_switch_open);
            meshLightCScreen.setVisibility(View.GONE);
        } else {
            lightCSwitch.setImageResource(R.mipmap.ic_mesh_rgb_switch_close);
            meshLightCScreen.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the text's layout space, so the bar does not shift when the light
        // toggles.
        mLightnessText.setVisibility(onOffState == 1 ? View.VISIBLE : View.INVISIBLE);
        lightCLightness.setProgress(tempLightness);
        mLightnessText.setText(tempLightness + "%");

    }

    private void showClightStatus() {
        // Bluetooth takes precedence over 4G. If neither is online, both fields keep their
        // previous values.
        if (isBluetoothOnline()) {
            tempLightness = nodeInfo.lum;
            onOffState = nodeInfo.getOnOff();
            MeshLogger.e("亮度：" + tempLightness);
        } else if (is4gOnline()) {
            tempLightness = deviceObject.getBrightness();
            onOffState = deviceObject.getState();
        }
    }


    @Override
    public void refreshUi() {
        // Redraw is skipped while the user is operating, unless activeChange is set.
        if (isOperate && !activeChange) return;
        activeChange = false;
        uiStatus();
    }

    /**
     * 信息更新，更新UI
     */
    private void uiStatus() {
        // This must run first so that onOffUI draws the freshly read values.
        showClightStatus();
        if (isOnline()) {
            includeOutline.setVisibility(View.GONE);
            onOffUI();
            lightCLightness.setProgress(tempLightness);
            mLightnessText.setText(tempLightness + "%");
        } else {
            includeOutline.setVisibility(View.VISIBLE);
        }
    }

}
