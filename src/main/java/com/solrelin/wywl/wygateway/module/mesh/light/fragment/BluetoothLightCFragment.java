/*
 * Lightness screen for a single-channel light. On init it asks for the current lightness over
 * Bluetooth mesh, or requests state through the activity's MQTT path. Slider changes are sent over
 * Bluetooth first, falling back to 4G. Each send calls startTask, so node-status events and
 * refreshUi leave the slider alone for 3 s. setLightnessUI reads the value from the Bluetooth node
 * when it is reachable, otherwise from the cloud object.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.util.SparseBooleanArray;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;

public class BluetoothLightCFragment extends BaseLightFragment implements EventListener<String> {
    private static final String TAG = BluetoothLightCFragment.class.getSimpleName();
    @BindView(R.id.lightCLightness)
    SeekBar lightCLightness;
    @BindView(R.id.mLightnessText)
    TextView mLightnessText;

    /**
     * Last sent or displayed percentage; shows 50 until a real value arrives.
     */
    private int mCurrentLightness = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bluetooth_light_c;
    }

    @Override
    protected void initData() {
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        // Bluetooth is preferred; the 4G branch is taken only when the node is not reachable over
        // Bluetooth.
        if (isBluetoothOnline()) {
            getLum();
        } else if (is4gOnline()) {
            BaseMeshActivity activity = (BaseMeshActivity) getActivity();
            if (activity != null) {
                activity.mqttTurnState(-1);
            }
        }
    }

    private void getLum() {
        if (mDeviceInfo == null) {
            return;
        }
        SparseBooleanArray eleInfo = mDeviceInfo.getLumEleInfo();
        // Only the first lightness element's address is queried.
        if (eleInfo != null && eleInfo.size() >= 1) {
            MeshCommand.getInstance().getLightness(eleInfo.keyAt(0));
        }
    }

    @Override
    protected void initView() {
        lightCLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are sent, so the programmatic setProgress in setLightnessUI does
                // not send a command again.
                if (fromUser) {
                    onProgressUpdate(seekBar, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the slider always passes isFinish true with the final progress.
                onProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });
        // With a maximum of 100, progress maps directly to a percentage.
        lightCLightness.setMax(100);
        setLightnessUI();
    }

    /**
     * 发送当前的亮度
     */
    @Override
    public void sendCurrentState() {
        // Passes enable = true so the 4G fallback is allowed.
        setBluetoothLum(mCurrentLightness, true);
    }

    private boolean setBluetoothLum(int lum, boolean enable) {
        LogUtils.i(TAG + " lum = " + lum);
        // Marks the operation before sending, so status events that arrive during the next 3 s do
        // not snap the slider back.
        startTask();
        if (isBluetoothOnline() && mDeviceInfo != null) {
            SparseBooleanArray eleInfo = mDeviceInfo.getLumEleInfo();
            if (eleInfo != null && eleInfo.size() > 0) {
                // Bluetooth receives at least 2, so slider value 1 sends 2, while the 4G path gets
                // lum unchanged; if the command is not accepted, control falls through to 4G.
                if (MeshCommand.getInstance().setCtlWithLightness(eleInfo.keyAt(0), 0, Math.max(lum, 2))) {
                    return true;
                }
            }
        }

        if (is4gOnline() && enable) {
            BaseMeshActivity activity = (BaseMeshActivity) getActivity();
            if (activity != null) {
                activity.mqttSetLightnessWithTemp(lum, 0);
                return true;
            }
        }
        // False when neither channel took the value.
        return false;
    }

    /**
     * 亮度进度更新，亮度限制在 1 到 100 之间
     */
    private void onProgressUpdate(SeekBar seekBar, int progress, boolean isFinish) {
        // && binds tighter than ||, so the value is sent when isFastClick() is true, or on release
        // when it differs from mCurrentLightness; for example, releasing at 40 after sending 40
        // goes through only if isFastClick() is true.
        if (DelayTimeUtils.isFastClick() || isFinish && progress != mCurrentLightness) {
            startTask();
            if (progress > 100) {
                progress = 100;
            }
            // Zero is raised to 1 and the slider is moved to match, so the range stays 1 to 100;
            // over Bluetooth this becomes 2.
            if (progress == 0) {
                lightCLightness.setProgress(1);
                progress = 1;
            }
            setBluetoothLum(progress, true);
            // Updated after sending, so the next release compares against the last value sent.
            syncLightness(progress);
        }
    }

    private void syncLightness(int progress) {
        mCurrentLightness = progress;
        mLightnessText.setText(mCurrentLightness + "%");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                NodeStatusChangedEvent nodeStatusChangedEvent = (NodeStatusChangedEvent) event;
                NodeInfo node = nodeStatusChangedEvent.getNodeInfo();
                // Looked up again on each event so the comparison uses the node currently in the
                // mesh.
                NodeInfo nodeInfo = getDeviceInfo();
                if (nodeInfo == null) {
                    return;
                }
                // Events for other nodes, and events inside the operation window, leave the UI
                // untouched.
                if (node.macAddress.equals(nodeInfo.macAddress) && !isOperate) {
                    setLightnessUI();
                }
                break;
        }
    }

    @Override
    public void refreshUi() {
        if (!isOperate)
            setLightnessUI();
    }

    public void setLightnessUI() {
        if (isBluetoothOnline()) {
            // isBluetoothOnline has already checked that mDeviceInfo is non-null, and is4gOnline
            // does the same for deviceObject; when neither is online, the previous value is kept.
            mCurrentLightness = mDeviceInfo.lum;
        } else if (is4gOnline()) {
            mCurrentLightness = deviceObject.getBrightness();
        }
        lightCLightness.setProgress(mCurrentLightness);
        mLightnessText.setText(mCurrentLightness + "%");
    }

}
