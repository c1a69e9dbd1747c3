/*
 * Drives the colour-light control screen for one mesh lamp: a colour rectangle picks the colour, a
 * seek bar sets brightness as the HSV value in percent, and five saved-colour buttons recall
 * stored colours. Every outgoing colour change goes through setBluetoothColor. That method folds
 * the brightness into the colour, converts it to HSL, and tries the mesh command first, then the
 * MQTT path of the hosting BaseMeshActivity. Node status events and refreshUi convert the device's
 * HSL (or the cloud RGB) back into mCurrentColor and mLightness. changeRBGUI then redraws the
 * controls from those two fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;
import com.solrelin.wywl.wygateway.view.colorpickerview.SaveColorView;

/**
 * 调灯界面-彩灯fragment 单灯调试界面部分
 */
public class MeshRgbLightFragment extends BaseLightFragment implements EventListener<String> {

    private static final String TAG = MeshRgbLightFragment.class.getSimpleName();

    /**
     * The view fields below are assigned by MeshRgbLightFragment_ViewBinding and set back to null
     * by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.meshColorPick)
    ColorRectView meshColorPick;
    @BindView(R.id.meshColorLightness)
    SeekBar meshColorLightness;
    @BindView(R.id.meshColorLightnessText)
    TextView meshColorLightnessText;
    @BindView(R.id.meshColorSave)
    RadioGroup meshColorSave;
    @BindView(R.id.meshColorSave1)
    SaveColorView meshColorSave1;
    @BindView(R.id.meshColorSave2)
    SaveColorView meshColorSave2;
    @BindView(R.id.meshColorSave3)
    SaveColorView meshColorSave3;
    @BindView(R.id.meshColorSave4)
    SaveColorView meshColorSave4;
    @BindView(R.id.meshColorSave5)
    SaveColorView meshColorSave5;
    /**
     * 当前选择颜色 默认100%白
     */
    private int mCurrentColor = Color.parseColor("#FFFFFFFF");
    /**
     * 当前颜色的亮度 默认50 UI上显示百分比
     */
    private int mLightness = 50;

    //当前选中的保存颜色按钮
    private SaveColorView mCurrentCheckView;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Queues a buildHsl message for this node's mesh address through MessageDelay, and only
        // when device info is present; without it nothing is queued.
        super.initData();
        if (mDeviceInfo!=null) {
            MessageDelay.getInstance().addDatas(MeshCommand.getInstance()
                    .buildHsl(mDeviceInfo.meshAddress));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_rgb_light;
    }

    /**
     * 初始化所有控件事件 包括：
     * 亮度、色块设置、选择保存的颜色
     */
    @Override
    protected void initView() {
        //调整亮度
        meshColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The third argument is true only for user drags, so the setProgress calls in
            // changeRBGUI and onProgressUpdate do not re-enter here. A value equal to mLightness
            // is also skipped.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b && mLightness != i) {
                    //传递进度数据给处理方法
                    onProgressUpdate(seekBar,seekBar.getProgress(),false);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            // Release always passes isSet true, so the final position is sent even when
            // isFastClick rejected the last drag updates.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onProgressUpdate(seekBar,seekBar.getProgress(),true);
            }
        });
        // Only a finished pick that also passes isFastClick is sent, with the current brightness
        // and MQTT allowed. The picked colour, not the brightness-adjusted one, then becomes
        // mCurrentColor and is written into the checked saved slot, if any.
        meshColorPick.subscribe((color, complete, isMove) -> {//调整颜色色块
            if (complete && DelayTimeUtils.isFastClick()) {
                setBluetoothColor(color, mLightness, true);
                mCurrentColor = color;
                setSaveColor(color);
            }
        });
        // The 0–100 range matches the percent kept in mLightness and the lightness / 100f division
        // in setBluetoothColor.
        meshColorLightness.setMax(100);//亮度最大值为100
        // Loads the five saved colours from preferences and wires their mutual exclusion before
        // the first redraw.
        initCheckChange();
        refreshUi();
    }

    /**
     * 刷新UI
     */
    @Override
    public void refreshUi() {
        // Mesh values take precedence over the cloud RGB. Both branches are skipped while
        // isOperate is set, and changeRBGUI still redraws from the current fields.
        if (isBluetoothOnline() && !isOperate) {
            float[] hsl = new float[3];
            // Device hue, saturation and lightness run 0–65535. Hue maps to 0–360 degrees and the
            // other two to 0–1, e.g. hue 65535 gives 360 and saturation 32767 gives about 0.5.
            hsl[0] = mDeviceInfo.hue * 360.0F / 65535F;
            hsl[1] = mDeviceInfo.saturation * 1.0F / 65535;
            hsl[2] = mDeviceInfo.lightness * 1.0F / 65535;
            //执行hsl转rbg
            hslToHsv(hsl);
        } else if (is4gOnline() && deviceObject.getRgb()!=null && !isOperate) {
            // The HSV value of the cloud colour times 100, truncated, becomes the brightness, e.g.
            // pure red 0xFFFF0000 has V 1.0 and gives mLightness 100.
            int currentColor = deviceObject.getRgb();
            float[] hsv = new float[3];
            Color.colorToHSV(currentColor, hsv);
            mLightness = (int) (hsv[2] * 100);
            mCurrentColor = currentColor;
        }
        changeRBGUI();
    }

    /**
     * 初始化设备
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Address, MAC and device info are re-read, and the status listener registered, only when
        // both the arguments and mDeviceInfo are present.
        if (arguments != null && mDeviceInfo!=null) {
            //初始化数据
            mMeshAddress=arguments.getInt("data_mesh_address", -1);
            mMeshMac=arguments.getString("data_mesh_mac");
            mDeviceInfo = getDeviceInfo();
            TelinkMeshApplication.getInstance()
                    .addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        }
    }

    /**
     * 界面销毁 取消事件的订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeTask runs first; then the listener registered in onCreate is removed, so no
        // further node status events reach this fragment.
        removeTask();
        TelinkMeshApplication.getInstance()
                .removeEventListener(this);
    }

    /**
     * 发送当前选中的保存颜色
     */
    public void sendCurrentColor() {
        // Color.WHITE equals -1, so a slot still holding the white default, or a saved opaque
        // white, is not sent. The send is mesh only (allowMqtt false) at the current brightness.
        if (mCurrentCheckView != null && mCurrentCheckView.getColor() != -1) {
            setBluetoothColor(mCurrentCheckView.getColor(), mLightness, false);
            changeRBGUI();
        }
    }


    /**
     * 执行hsl转rbg，并取出HSV亮度
     *
     * @param hsl
     */
    private void hslToHsv(float[] hsl) {
        // Example: HSL (0, 1, 0.5) gives 0xFFFF0000, whose HSV value is 1.0, so mLightness becomes
        // 100. The percent is truncated, not rounded.
        int color = ColorUtils.HSLToColor(hsl);
        float[] nowHsv = new float[3];
        Color.colorToHSV(color, nowHsv);
        mLightness = (int) (nowHsv[2] * 100);
        mCurrentColor = color;
    }

    /**
     * 改变RGB参数
     */
    private void changeRBGUI() {
        // These setProgress calls are not user changes, so the seek bar listener ignores them and
        // nothing is sent back to the lamp.
        meshColorLightness.setProgress(mLightness);
        meshColorLightnessText.setText(mLightness + "%");
        meshColorPick.setColor(mCurrentColor, false);
    }

    /**
     * 设备状态改变
     *
     * @param event Event<String>
     */
    @Override
    public void performed(Event<String> event) {
        // Events of other types are ignored. The cast relies on every event of this type being a
        // NodeStatusChangedEvent.
        if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")) {
            NodeInfo foundDevice = ((NodeStatusChangedEvent) event).getNodeInfo();
            if (getDeviceInfo() == null) return;
            // Only the node whose MAC matches this fragment's device updates the controls, and
            // only while isOperate is false.
            if (foundDevice.macAddress.equals(getDeviceInfo().macAddress) && !isOperate) {
                //刷新当前信息
                float[] hsl = new float[3];
                // Same 0–65535 scaling as in refreshUi.
                hsl[0] = foundDevice.hue * 360.0F / 65535F;
                hsl[1] = foundDevice.saturation * 1.0F / 65535;
                hsl[2] = foundDevice.lightness * 1.0F / 65535;
                //执行hsl转rbg
                hslToHsv(hsl);
                changeRBGUI();
            }
        }
    }

    /**
     * 密网改变HSL状态
     *
     * @param color          获取的颜色
     * @param lightness      执行的亮度
     * @param allowMqtt      是否允许通过4G(mqtt)发送
     * @return 发送状态 false:未完成发送 true：成功发送
     */
    private boolean setBluetoothColor(int color, float lightness, boolean allowMqtt) {
        MeshLogger.e(TAG + "setBluetoothColor color = " + color + ", brightness = " + lightness);
        //通过亮度lightness重新计算颜色
        float[] hsv = new float[3];
        // Replacing V keeps hue and saturation, e.g. white 0xFFFFFFFF at brightness 50 becomes a
        // mid grey whose HSL lightness is about 0.5.
        Color.colorToHSV(color, hsv);
        hsv[2] = lightness / 100f;//用亮度替换HSV的V值
        color = Color.HSVToColor(hsv);
        final float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);//RGB转HSL
        // startTask runs before either send, whether or not a send follows.
        startTask();
        if (isBluetoothOnline()){
            MeshLogger.e(hsl[2]+"亮度值");
            // A true return from the mesh command ends the method; a false one falls through to
            // the MQTT path.
            if ( MeshCommand.getInstance().setHSL(mMeshAddress, hsl)) {
                return true;
            }
        }
        if (is4gOnline() && allowMqtt) {
            // MQTT is tried only when the caller allows it and 4G is online. The HSL is turned
            // back into an RGB colour for mqttSetColor.
            int colorSend = ColorUtils.HSLToColor(hsl);
            BaseMeshActivity activity = (BaseMeshActivity) getActivity();
            if (activity != null) {
                activity.mqttSetColor(colorSend, 20);
                return true;
            }
        }
        // Reached when the mesh command failed or was not tried, and MQTT was disallowed, offline
        // or had no host activity.
        return false;
    }

    /**
     * Writes the colour into the checked slot's view and stores it under the MAC followed by the
     * slot index. For example, the third button gives index 2 and key mMeshMac + "2", the same key
     * initCheckChange reads.
     */
    private void setSaveColor(int color) {
        int index = -1;
        if (mCurrentCheckView != null) {
            mCurrentCheckView.setColor(color);
            //保存色块获取
            switch (mCurrentCheckView.getId()) {
                case R.id.meshColorSave1:
                    index = 0;
                    break;
                case R.id.meshColorSave2:
                    index = 1;
                    break;
                case R.id.meshColorSave3:
                    index = 2;
                    break;
                case R.id.meshColorSave4:
                    index = 3;
                    break;
                case R.id.meshColorSave5:
                    index = 4;
                    break;
            }
            // An id outside the five buttons keeps the colour set on the view above, but nothing
            // is persisted.
            if (index == -1) {
                return;
            }
            SPutils.putInt(mMeshMac+index,color);
        }
    }

    /**
     * 保存色块设置
     */
    private void initCheckChange() {
        // Each slot reads its stored colour for this MAC, defaulting to Color.WHITE when none was
        // saved.
        meshColorSave1.setColor(SPutils.getInt(mMeshMac+"0",Color.WHITE));
        meshColorSave2.setColor(SPutils.getInt(mMeshMac+"1",Color.WHITE));
        meshColorSave3.setColor(SPutils.getInt(mMeshMac+"2",Color.WHITE));
        meshColorSave4.setColor(SPutils.getInt(mMeshMac+"3",Color.WHITE));
        meshColorSave5.setColor(SPutils.getInt(mMeshMac+"4",Color.WHITE));
        // Exclusion is done by hand, and each listener works the same way. mCurrentCheckView is
        // set before the others are unchecked, so their false callbacks do not match it and cannot
        // clear the new selection. A selection is cleared only when the selected button itself is
        // unchecked.
        meshColorSave1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCurrentCheckView = meshColorSave1;
                meshColorSave2.setChecked(false);
                meshColorSave3.setChecked(false);
                meshColorSave4.setChecked(false);
                meshColorSave5.setChecked(false);
                sendCurrentColor();
            }else if(buttonView == mCurrentCheckView){
                mCurrentCheckView = null;
            }
        });
        meshColorSave2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCurrentCheckView = meshColorSave2;
                meshColorSave1.setChecked(false);
                meshColorSave3.setChecked(false);
                meshColorSave4.setChecked(false);
                meshColorSave5.setChecked(false);
                sendCurrentColor();
            }else if(buttonView == mCurrentCheckView){
                mCurrentCheckView = null;
            }
        });
        meshColorSave3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                mCurrentCheckView = meshColorSave3;
                meshColorSave2.setChecked(false);
                meshColorSave1.setChecked(false);
                meshColorSave4.setChecked(false);
                meshColorSave5.setChecked(false);
                sendCurrentColor();
            }else if(buttonView == mCurrentCheckView){
                mCurrentCheckView = null;
            }
        });
        meshColorSave4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                mCurrentCheckView = meshColorSave4;
                meshColorSave2.setChecked(false);
                meshColorSave3.setChecked(false);
                meshColorSave1.setChecked(false);
                meshColorSave5.setChecked(false);
                sendCurrentColor();
            }else if(buttonView == mCurrentCheckView){
                mCurrentCheckView = null;
            }
        });
        meshColorSave5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                mCurrentCheckView = meshColorSave5;
                meshColorSave2.setChecked(false);
                meshColorSave3.setChecked(false);
                meshColorSave4.setChecked(false);
                meshColorSave1.setChecked(false);
                sendCurrentColor();
            }else if(buttonView == mCurrentCheckView){
                mCurrentCheckView = null;
            }
        });
    }

    /**
     * 密网颜色亮度改变
     *
     * @param progress 当前进度
     */
    private void onProgressUpdate(SeekBar seekBar,int progress, boolean isSet) {
        // A release (isSet) always passes; drag steps pass only when DelayTimeUtils.isFastClick
        // returns true.
        if (DelayTimeUtils.isFastClick()|| isSet) {
            if (progress > 100) progress = 100;
            // 0 is raised to 1 both on the bar and in the value sent, e.g. dragging to 0 sends
            // brightness 1 and shows 1%. This setProgress does not loop back because it is not a
            // user change.
            if (progress == 0) {
                //最低亮度为1
                meshColorLightness.setProgress(1);
                progress = 1;
            }
            //密网彩灯亮度调节
            setBluetoothColor(mCurrentColor,progress,true);
            //同步亮度显示
            syncLightness(progress);
        }
    }

    /**
     * 同步亮度
     */
    private void syncLightness(int lightness) {
        // Only the label is set here; the seek bar already shows the value.
        mLightness = lightness;
        meshColorLightnessText.setText(mLightness + "%");
    }

    /**
     * 发送当前的灯状态
     */
    @Override
    public void sendCurrentState() {
        // Resends the current colour at the current brightness, with MQTT allowed.
        setBluetoothColor(mCurrentColor, mLightness, true);
    }

    /**
     * True only when device info exists and its on/off value is 1.
     */
    private boolean isOpen() {
        return mDeviceInfo != null && mDeviceInfo.getOnOff() == 1;
    }
}
