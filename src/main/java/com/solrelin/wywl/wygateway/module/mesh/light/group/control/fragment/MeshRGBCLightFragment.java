/*
 * Controls a group of mesh lights that have both a white channel and a colour channel. A white
 * mode and a colour mode swap which control container is visible. White mode sends brightness
 * through setCtlLightness with temperature 0. Colour mode scales the picked colour by the colour
 * brightness and sends it as HSL through setHsl. Every change is also written into deviceDate.
 * initData registers for node-status events and calls refreshUI, which paints the widgets from the
 * current field values and reapplies the saved mode. onDestroy removes the task and the listener.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.utils.GroupDelayUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;

public class MeshRGBCLightFragment extends BaseGroupLightFragment implements EventListener<String> {
    private final static String TAG = MeshRGBCLightFragment.class.getSimpleName();

    @BindView(R.id.lightCLightness)
    SeekBar lightCLightness;
    @BindView(R.id.mLightnessText)
    TextView mLightnessText;
    @BindView(R.id.meshColorPick)
    ColorRectView meshColorPick;
    @BindView(R.id.meshColorLightness)
    SeekBar meshColorLightness;
    @BindView(R.id.meshColorLightnessText)
    TextView meshColorLightnessText;
    @BindView(R.id.meshColorSave)
    RadioGroup meshColorSave;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.meshRgbScreen)
    View meshRgbScreen;
    @BindView(R.id.meshRgbSwitchContainer)
    View meshRgbSwitchContainer;
    @BindView(R.id.meshRgbSwitchContainer2)
    View meshRgbSwitchContainer2;

    @BindView(R.id.tv_whitecolor)
    TextView tvWhitecolor;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_group_num)
    TextView tvDeviceNums;

    /**
     * These are the mode codes stored in workMode and deviceDate.workState. refreshUI treats any
     * value other than WOKE_WHITE as colour mode.
     */
    private final static int WOKE_WHITE = 10;
    private final static int WOKE_COLOR = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_rgbw;
    }

    @Override
    protected void initData() {
        super.initData();
        // This registration is undone in onDestroy.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        // The widgets are painted from the stored state and the stored mode container is shown.
        refreshUI();
    }


    @Override
    protected void initView() {
        // The saved-colour radio group is never shown on this screen.
        meshColorSave.setVisibility(View.GONE);
        setDevicesText(tvDeviceNums);
        lightCLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded mid-drag, with fromUser false, so the throttle in
                // onProgressUpdate applies to them.
                if (fromUser) {
                    onProgressUpdate(seekBar, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });

        lightCLightness.setMax(100);

        meshColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A mid-drag change of the colour slider is forwarded only when a user made it and
                // it differs from colorLightness.
                if (fromUser && colorLightness != progress) {//判断当前是user拖动
                    onRgbProgressUpdate(seekBar, seekBar.getProgress(), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the colour slider always sends its final value.
                onRgbProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });

        meshColorPick.subscribe((color, isUser, forced) -> {
            // Only user picks are sent, and only when GroupDelayUtils.isFastClick() is true.
            // Forced updates are ignored. The colour goes out at the current colorLightness.
            // deviceDate.color ends up as the raw picked colour, replacing the scaled value that
            // setBluetoothColor stored.
            if (isUser && (GroupDelayUtils.isFastClick())) {
                setBluetoothColor(color, colorLightness, true);
                tempColor = color;
                deviceDate.color=tempColor;
            }
        });

        meshColorLightness.setMax(100);
        // These IDs are the same views bound to tvWhitecolor, tvColor and ivSwitch. Their taps
        // arrive in onViewClick.
        findViewById(R.id.tv_whitecolor).setOnClickListener(this);
        findViewById(R.id.tv_color).setOnClickListener(this);
        findViewById(R.id.iv_switch).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_switch:
                //点击开关,有变化的时候
                turn(onoffState == 1 ? 0 : 1);
                break;
            case R.id.tv_whitecolor:
                selectWhite();
                break;
            case R.id.tv_color:
                selectColor();
                break;
        }
    }

    //RGB变化 发送 rgb指令
    private void onRgbProgressUpdate(SeekBar seekBar, int rgbLamp, boolean fromUser) {
        // On release (fromUser true) the update always passes. Mid-drag it passes only when
        // isFastClick() returns true.
        if (GroupDelayUtils.isFastClick() || fromUser) {
            if (rgbLamp > 100) {
                rgbLamp = 100;
            }
            // A value of 0 is raised to 1, and the slider is moved to match, so the lowest colour
            // brightness sent is 1%.
            if (rgbLamp == 0) {// 进度条到0 不发下层
                rgbLamp = 1;
                meshColorLightness.setProgress(1);
            }
            // The last picked colour, tempColor, is re-sent at the new brightness before the
            // stored value and label are updated.
            setBluetoothColor(tempColor, rgbLamp, true);//转hsl
            syncRgbLightness(rgbLamp);
        }
    }

    private void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        // A release passes only if the value differs from whiteLightness. Mid-drag it passes when
        // isFastClick() is true.
        if (GroupDelayUtils.isFastClick() || (fromUser && progress != whiteLightness)) {
            // startTask runs on every accepted update, before the value is clamped.
            startTask();//启动task
            if (progress > 100) {
                progress = 100;
            }
            if (progress == 0) {
                progress = 1;//当进度条到0时不向灯发送指令
                lightCLightness.setProgress(1);
            }
            setBluetoothLum(progress, true);
            syncLightness(progress);
        }
    }

    /**
     * Any state other than 1 counts as off. In that case meshRgbScreen covers the controls.
     */
    private void turn(int onoff) {
        onoffState = onoff;
        deviceDate.onoffState=onoffState;
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        meshRgbScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        ((BleGroupLightActivity) getActivity()).setOnOff(onoff);
    }

    private void refreshUI() {
        ((BleGroupLightActivity)getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        meshRgbScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        lightCLightness.setProgress(whiteLightness);
        mLightnessText.setText(whiteLightness + "%");
        meshColorLightness.setProgress(colorLightness);
        meshColorPick.setColor(tempColor, false);
        meshColorLightnessText.setText(colorLightness + "%");
        // selectWhite and selectColor also write deviceDate.workState and set the label alpha.
        if (workMode == WOKE_WHITE) selectWhite();
        else selectColor();
    }

    /**
     * The label of the inactive mode is dimmed to 30% opacity.
     */
    private void refreshWorkUi() {
        if (workMode == WOKE_WHITE) {
            tvColor.setAlpha(0.3f);
            tvWhitecolor.setAlpha(1);
        } else {
            tvColor.setAlpha(1);
            tvWhitecolor.setAlpha(0.3f);
        }
    }

    /**
     * This records the colour brightness and updates its label, but sends nothing itself.
     */
    private void syncRgbLightness(int rgbLightness) {
        colorLightness = rgbLightness;
        deviceDate.colorBright=colorLightness;
        meshColorLightnessText.setText(colorLightness + "%");
    }

    /**
     * This records the white brightness and updates its label, but sends nothing itself.
     */
    private void syncLightness(int i) {
        whiteLightness = i;
        deviceDate.whiteBright=whiteLightness;
        mLightnessText.setText(whiteLightness + "%");
    }

    /**
     * White mode shows container 2 and hides the colour container.
     */
    private void selectWhite() {
        workMode = WOKE_WHITE;
        deviceDate.workState=workMode;
        meshRgbSwitchContainer2.setVisibility(View.VISIBLE);
        meshRgbSwitchContainer.setVisibility(View.GONE);
        refreshWorkUi();
    }

    /**
     * Colour mode shows the colour container and hides container 2.
     */
    private void selectColor() {
        workMode = WOKE_COLOR;
        deviceDate.workState=workMode;
        meshRgbSwitchContainer.setVisibility(View.VISIBLE);
        meshRgbSwitchContainer2.setVisibility(View.GONE);
        refreshWorkUi();
    }

    /**
     * 发送白光亮度, 色温参数固定为0
     */
    private void setBluetoothLum(int lum, boolean fromUser) {
        ((BleGroupLightActivity) getActivity()).setCtlLightness(0, lum);
    }

    /**
     * 按亮度调整颜色后转为HSL发送
     */
    private void setBluetoothColor(int color, float colorLightness, boolean fromUser) {
        // The colour keeps its hue and saturation, and its HSV value is replaced by the
        // percentage. For example, pure red at 40 gives value 0.4, RGB (102,0,0) and HSL (0, 1,
        // 0.2). The division is in floating point because colorLightness is a float, so 40 does
        // not truncate to 0.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = colorLightness / 100;
        int rgb = Color.HSVToColor(hsv);
        // The scaled colour, not the raw pick, is what this method stores.
        this.deviceDate.color = rgb;
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(rgb, hsl);
        ((BleGroupLightActivity) getActivity()).setHsl(hsl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the task started by onProgressUpdate and unregisters the node-status listener
        // added in initData.
        removeTask();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void refreshUi() {
    }

    @Override
    public void performed(Event<String> event) {
        event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED");
    }
}
