/*
 * Drives the white-light control screen for one mesh lamp: a wheel sets colour temperature and a
 * seek bar sets brightness, both kept as 0–100 percents in tempRGBW and mLightness. Starting
 * values come from the mesh node when Bluetooth is online, otherwise from the cloud device object.
 * Every change sends both values together: setCtlWithLightness over the mesh first, and
 * mqttSetTempLum on the hosting BaseMeshActivity as a fallback. The node status listener
 * registered in initView and removed in onDestroy refreshes both controls for the matching device.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

/**
 * 调灯界面-白灯fragment 单灯调试界面部分
 */
public class MeshWhiteLightFragment extends BaseLightFragment implements EventListener<String> {

    private static final String TAG = MeshWhiteLightFragment.class.getSimpleName();
    /**
     * Assigned and cleared by the view binding, so these views are usable only while bound.
     */
    @BindView(R.id.meshWhitePick)
    TempWheelView meshWhitePick;
    @BindView(R.id.meshWhiteLightness)
    SeekBar meshWhiteLightness;
    @BindView(R.id.meshWhiteLightnessText)
    TextView meshWhiteLightnessText;

    //亮度百分比
    private int mLightness = 50;
    //色温百分比
    private int tempRGBW = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_white_light;
    }

    /**
     * 初始化信息
     */
    @Override
    protected void initData() {
        super.initData();
        // Mesh values win over cloud ones. With neither source online the defaults of 50 stay, and
        // showLightnessAndCtl clamps and shows whatever values are set.
        if (mDeviceInfo != null && isBluetoothOnline()) {
            //初始化亮度和色温
            mLightness = mDeviceInfo.lum;
            tempRGBW = mDeviceInfo.temp;
        } else if (deviceObject != null && is4gOnline()) {
            setCloudStatus();
        }
        showLightnessAndCtl();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        initTemp();//初始化色温选择
        initTempProgress();//初始化亮度
        //监听设备状态改变事件
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        // Queues a buildCtl message for the node through MessageDelay only when device info is
        // present.
        if (mDeviceInfo != null) {
            MeshCommand meshCommand = MeshCommand.getInstance();
            MeshMessage baseMeshMessage = meshCommand.buildCtl(mDeviceInfo.meshAddress);
            MessageDelay.getInstance().addDatas(baseMeshMessage);
        }
    }

    /**
     * 界面销毁取消事件订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    /**
     * 设备状态改变事件更新
     *
     * @param event 事件类型
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")) {
            NodeInfo nodeInfo = ((NodeStatusChangedEvent) event).getNodeInfo();
            if (getDeviceInfo() == null) {
                return;
            }
            // The event's node only selects the device by MAC; the brightness and temperature
            // shown are read from mDeviceInfo. setProgress here is not a user change, so nothing
            // is sent back.
            if (nodeInfo.macAddress.equals(getDeviceInfo().macAddress) && !isOperate) {
                //更新进度条
                meshWhiteLightness.setProgress(mDeviceInfo.lum);
                meshWhiteLightnessText.setText(mDeviceInfo.lum + "%");
                tempRGBW = mDeviceInfo.temp;
                mLightness = mDeviceInfo.lum;
                LogUtils.i(TAG + " temp = " + tempRGBW + "--" + mLightness);

                // The picker position is the temperature: temp 30 is shown at position 30.
                int progress = tempRGBW;
                meshWhitePick.setTemp(progress, false);
            }
        }
    }

    /**
     * 刷新UI
     */
    @Override
    public void refreshUi() {
        // Acts only through setCloudTemp, which does nothing unless 4G is online and Bluetooth is
        // not.
        if (!isOperate) {
            setCloudTemp();
        }
    }

    /**
     * 发送当前设备灯状态
     */
    @Override
    public void sendCurrentState() {
        // Resends the stored temperature with the current brightness, with MQTT allowed.
        setBluetoothTemp(tempRGBW, true);
    }

    /**
     * 初始化色温选择信息
     */
    private void initTemp() {
        meshWhitePick.subscribe((rgbw, complete, isMove) -> {
            LogUtils.i(TAG + "  temp = " + rgbw);
            // Every move is sent. A finished pick is sent only when it passes isFastClick and
            // differs from tempRGBW. tempRGBW changes only after a successful send, so a failed
            // value is not stored and the same value can be sent again.
            if ((complete && DelayTimeUtils.isFastClick() && (rgbw != tempRGBW)) || isMove) {
                if (setBluetoothTemp(rgbw, true))
                    tempRGBW = rgbw;
            }
        });
    }

    /**
     * 密网调整色温
     * @param temp         当前设备的色温
     * @param allowMqtt    是否允许通过4G(mqtt)发送
     * @return 返回是否发送成功
     */
    private boolean setBluetoothTemp(int temp, boolean allowMqtt) {
        // startTask runs after the mesh call whatever it returns; a false result falls through to
        // MQTT.
        if (isBluetoothOnline() && mDeviceInfo != null) {
            boolean sent = MeshCommand.getInstance().setCtlWithLightness(mDeviceInfo.meshAddress, temp, mLightness);//调色温但lightness实际是亮度设置
            startTask();
            if (sent) {
                return true;
            }
        }
        // MQTT carries the requested temperature with the current mLightness. The method returns
        // false when neither path accepted, e.g. when both are offline.
        if (is4gOnline() && allowMqtt) {
            BaseMeshActivity activity = (BaseMeshActivity) getActivity();
            if (activity != null) {
                startTask();
                //传当前的色温和亮度
                activity.mqttSetTempLum(temp, mLightness);
                return true;
            }
        }
        return false;
    }

    /**
     * 从云端数据初始化亮度和色温
     */
    private void setCloudStatus() {
        // A null cloud field leaves the current value, e.g. a missing colorTemp keeps tempRGBW at
        // its default of 50.
        if (deviceObject.getBrightness() != null) {
            mLightness = deviceObject.getBrightness();
        }
        if (deviceObject.colorTemp != null) {
            tempRGBW = deviceObject.colorTemp;
        }
    }

    /**
     * 云端色温更新
     */
    private void setCloudTemp() {
        // Runs only when the cloud is the sole channel; with Bluetooth online, performed updates
        // the controls instead.
        if (is4gOnline() && !isBluetoothOnline()) {
            if (deviceObject.getBrightness() != null) {
                mLightness = deviceObject.getBrightness();
                meshWhiteLightness.setProgress(mLightness);
                meshWhiteLightnessText.setText(mLightness + "%");
            }
            Integer colorTemp = deviceObject.colorTemp;
            if (colorTemp != null) {
                tempRGBW = colorTemp;
                //UI显示
                int progress = tempRGBW;
                meshWhitePick.setTemp(progress, false);
            }
        }
    }

    /**
     * 密网调整亮度
     *
     * @param lum          进度条进度
     * @param allowMqtt    是否允许通过4G(mqtt)发送
     * @return 返回是否发送成功
     */
    private boolean setBluetoothLum(int lum, boolean allowMqtt) {
        LogUtils.i(TAG + " lum = " + lum);
        if (isBluetoothOnline() && mDeviceInfo != null) {
            startTask();
            // The mesh receives at least 2 while MQTT gets lum unchanged. A slider at 0 is raised
            // to 1 by onProgressUpdate, so the mesh gets 2 and MQTT gets 1. The temperature sent
            // is the stored tempRGBW.
            if (MeshCommand.getInstance().setCtlWithLightness(mDeviceInfo.meshAddress, tempRGBW, Math.max(lum, 2))) {//调亮度没动温度
                return true;
            }
        }
        if (is4gOnline() && allowMqtt) {
            BaseMeshActivity activity = (BaseMeshActivity) getActivity();
            if (activity != null) {
                startTask();
                activity.mqttSetTempLum(tempRGBW, lum);//传当前的色温和亮度
                return true;
            }
        }
        return false;
    }

    /**
     * 密网白灯亮度调节
     */
    private void initTempProgress() {
        meshWhiteLightness.setMax(100);//总百分比为100
        meshWhiteLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user changes go on; setProgress calls made elsewhere do not trigger a send.
                if (b) {
                    onProgressUpdate(seekBar,i,false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release passes true as isMove, so the final value is sent whenever it differs
                // from mLightness, even if isFastClick rejects it.
                onProgressUpdate(seekBar,seekBar.getProgress(),true);
            }
        });
    }

    /**
     * 亮度进度条发生变化
     * @param seekBar 亮度进度条
     * @param progress 当前进度
     */
    private void onProgressUpdate(SeekBar seekBar,int progress, boolean isMove) {
        // Example: releasing at 40 after a drag step already synced 40 sends nothing unless
        // isFastClick returns true.
        if (DelayTimeUtils.isFastClick() || ((isMove) && (progress != mLightness))) {
            if (progress > 100) progress = 100;
            // 0 is raised to 1 on the bar and in the value passed on; this setProgress is not a
            // user change, so it does not loop back.
            if (progress == 0) {
                //最低亮度为1
                meshWhiteLightness.setProgress(1);
                progress = 1;
            }
            //更新白灯亮度调节
            setBluetoothLum(progress,true);
            //同步亮度显示
            syncLightness(progress);
        }
    }

    /**
     * 同步亮度
     */
    private void syncLightness(int lightness) {
        // Only the label changes here; the seek bar already holds the value.
        mLightness = lightness;
        meshWhiteLightnessText.setText(mLightness + "%");
    }

    /**
     * True only when device info exists and its on/off value is 1.
     */
    private boolean isOpen() {
        return mDeviceInfo != null && mDeviceInfo.getOnOff() == 1;
    }
    /**
     * 显示亮度和色温百分比
     */
    private void showLightnessAndCtl() {
        // Clamps to 0–100 before display, e.g. a stored lum of 120 shows as 100%. The clamped
        // value is also kept in the field and used by later sends.
        if (mLightness < 0) {
            mLightness = 0;
        }

        if (mLightness > 100) {
            mLightness = 100;
        }
        //更新百分比全局变量后设置UI显示
        meshWhiteLightness.setProgress(mLightness);
        meshWhiteLightnessText.setText(mLightness + "%");

        // Same clamp for the temperature; the wheel is then positioned at that value.
        if (tempRGBW < 0) {
            tempRGBW = 0;
        }

        if (tempRGBW > 100) {
            tempRGBW = 100;
        }
        int progress = tempRGBW;
        meshWhitePick.setTemp(progress, false);
    }



}
