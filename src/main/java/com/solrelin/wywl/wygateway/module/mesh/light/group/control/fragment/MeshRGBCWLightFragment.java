/*
 * Drives group control of lights that have both a white (colour-temperature) mode and a colour
 * mode. A temperature wheel, two brightness bars, a colour rectangle and an on/off switch each
 * turn user input into calls on the hosting BleGroupLightActivity: setCtlLightness, setHsl and
 * setOnOff. Every control writes its new value into inherited state fields and into deviceDate, so
 * later commands and refreshUI read the latest temperature, brightness, colour and work mode.
 * initView wires the listeners and queues a CTL message for mDeviceInfo, initData paints every
 * widget from the stored state, and onViewClick handles the switch and the two mode tabs. The
 * fragment must be attached to a BleGroupLightActivity, because every send casts getActivity() to
 * it.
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

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.utils.GroupDelayUtils;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

/**
 * Group control for RGBCW lights: on/off, color, color temperature and brightness.
 */
public class MeshRGBCWLightFragment extends BaseGroupLightFragment implements EventListener<String> {


    private final static String TAG = MeshRGBCWLightFragment.class.getSimpleName();
    /**
     * Work-mode codes kept in workMode and deviceDate.workState: 10 shows the white (temperature)
     * panel and 20 shows the colour panel.
     */
    private static final int WOKE_WHITE = 10;
    private static final int WOKE_COLOR = 20;

    @BindView(R.id.meshWhitePick)
    TempWheelView meshWhitePick;
    @BindView(R.id.meshWhiteLightness)
    SeekBar meshWhiteLightness;
    @BindView(R.id.meshWhiteLightnessText)
    TextView meshWhiteLightnessText;

    @BindView(R.id.meshColorPick)
    ColorRectView meshColorPick;
    @BindView(R.id.meshColorLightness)
    SeekBar meshColorLightness;
    @BindView(R.id.meshColorLightnessText)
    TextView meshColorLightnessText;
    @BindView(R.id.meshColorSave)
    RadioGroup meshColorSave;

    @BindView(R.id.meshRgbSwitchContainer)
    View meshRgbSwitchContainer;
    @BindView(R.id.meshRgbSwitchContainer2)
    View meshRgbSwitchContainer2;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.meshRgbScreen)
    View meshRgbScreen;
    @BindView(R.id.tv_whitecolor)
    TextView tvWhitecolor;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_group_num)
    TextView tvDeviceNums;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_rgbcw;
    }

    private void initTemp() {
        // While dragging, a temperature is sent only when isFastClick() returns true and the value
        // differs from the last one stored. One is always sent when the gesture finishes, so the
        // final position reaches the lights even if intermediate updates were skipped.
        meshWhitePick.subscribe((tempCtl, touching, finish) -> {
            LogUtils.i(TAG + "  temp = " + tempCtl);
            if ((touching && GroupDelayUtils.isFastClick() && tempCtl != this.tempCtl) || finish) {
                setBluetoothTemp(tempCtl, true);
                this.tempCtl = tempCtl;
                // Keeps deviceDate in step with the last temperature sent, so the group's stored
                // state matches what the lights were told.
                deviceDate.temp = tempCtl;
            }
        });
    }

    private void initTempProgress() {
        // A range of 0..100 matches the percent shown in meshWhiteLightnessText.
        meshWhiteLightness.setMax(100);
        meshWhiteLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, from refreshUI or from the zero clamp in
                // onProgressUpdate, arrive with fromUser false and are ignored here, so repainting
                // never resends a value.
                if (fromUser) {
                    onProgressUpdate(seekBar, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Every release goes through onProgressUpdate with stopTracking true, so the final
                // bar position gets its own chance to be sent.
                onProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });
    }

    private void onProgressUpdate(SeekBar seekBar, int progress, boolean stopTracking) {
        // While dragging, a value is sent only when isFastClick() returns true. On release it is
        // also sent if it differs from the stored whiteLightness, so releasing on an unchanged
        // value sends nothing unless isFastClick() passes.
        if (GroupDelayUtils.isFastClick() || (stopTracking && progress != whiteLightness)) {
            if (progress > 100) {
                progress = 100;
            }
            // Zero is raised to 1 and the bar is moved to match, so the bar never drives the
            // lights to zero brightness. For example, dragging to 0 shows 1% and setBluetoothLum
            // sends 2.
            if (progress == 0) {
                meshWhiteLightness.setProgress(1);
                progress = 1;
            }
            setBluetoothLum(progress, true);
            syncWhiteLightness(progress);
        }
    }

    private void onRgbProgressUpdate(SeekBar seekBar, int progress, boolean stopTracking) {
        // Unlike the white bar, a release always sends, even when the value is unchanged. Repeated
        // drag values are filtered earlier, in onProgressChanged, by comparing against
        // colorLightness.
        if (GroupDelayUtils.isFastClick() || stopTracking) {
            if (progress > 100) {
                progress = 100;
            }
            if (progress == 0) {
                meshColorLightness.setProgress(1);
                progress = 1;
            }
            // Sends the current picker colour at the new brightness before the stored
            // colorLightness and its label are updated.
            setBluetoothColor(tempColor, progress, true);
            syncRgbLightness(progress);
        }

    }

    /**
     * Pairs the brightness with the current tempCtl in one setCtlLightness call, so every
     * brightness change also reasserts the temperature. The stored and displayed value may still
     * be 1.
     */
    private void setBluetoothLum(int lum, boolean post) {
        LogUtils.i(TAG + " lum = " + lum);
        // lightness is sent as at least 2
        ((BleGroupLightActivity) getActivity()).setCtlLightness(tempCtl, Math.max(lum, 2));
    }

    /**
     * Pairs the new temperature with the stored whiteLightness as it stands, without the floor of
     * 2 that setBluetoothLum applies.
     */
    private void setBluetoothTemp(int tempCtl, boolean post) {
        ((BleGroupLightActivity) getActivity()).setCtlLightness(tempCtl, whiteLightness);
    }

    /**
     * Repaints every widget from stored state without sending any command. It sets the switch
     * icon, shows the meshRgbScreen overlay whenever onoffState is not 1, and updates both bars
     * and labels, the wheel and the colour rectangle. It then selects the panel for workMode,
     * where any value other than WOKE_WHITE selects colour.
     */
    private void refreshUI() {
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        meshRgbScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        meshWhiteLightness.setProgress(whiteLightness);
        meshWhitePick.setTemp(tempCtl, false);
        meshWhiteLightnessText.setText(whiteLightness + "%");
        meshColorLightness.setProgress(colorLightness);
        meshColorPick.setColor(tempColor, false);
        meshColorLightnessText.setText(colorLightness + "%");
        if (workMode == WOKE_WHITE) {
            selectWhite();
        } else {
            selectColor();
        }
    }

    @Override
    public void refreshUi() {

    }

    /**
     * Dims the inactive mode tab to 30% opacity and shows the active tab fully.
     */
    private void refreshWorkUi() {
        if (workMode == WOKE_WHITE) {
            tvColor.setAlpha(0.3f);
            tvWhitecolor.setAlpha(1f);
        } else {
            tvColor.setAlpha(1f);
            tvWhitecolor.setAlpha(0.3f);
        }
    }

    /**
     * Converts the picker colour to HSV and replaces its value with colorLightness / 100; this is
     * float division, so 50 gives 0.5 rather than 0. The result is stored in deviceDate.color and
     * sent to the activity as HSL. For example, pure red at 50 becomes HSV (0, 1, 0.5), a dark red
     * whose HSL lightness is about 0.25, because for fully saturated colours HSL lightness is half
     * the HSV value.
     */
    private void setBluetoothColor(int color, float colorLightness, boolean post) {
        MeshLogger.e(TAG + "setBluetoothColor color = " + color + ", brightness = " + colorLightness);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = colorLightness / 100;
        int newColor = Color.HSVToColor(hsv);
        this.deviceDate.color = newColor;
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(newColor, hsl);
        ((BleGroupLightActivity) getActivity()).setHsl(hsl);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshUI();
    }

    @Override
    protected void initView() {
        initTemp();
        initTempProgress();
        setDevicesText(tvDeviceNums);
        // Registration for node-status events is paired with removeEventListener in onDestroy.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        // When a device is set, a CTL message for its mesh address is built and passed to
        // MessageDelay through addDatas rather than sent directly.
        if (mDeviceInfo != null) {
            MeshMessage meshMessage = MeshCommand.getInstance().buildCtl(mDeviceInfo.meshAddress);
            MessageDelay.getInstance().addDatas(meshMessage);
        }
        // The saved-colour row is hidden on this screen.
        meshColorSave.setVisibility(View.GONE);
        meshColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Skips drag positions equal to the stored brightness, which
                    // onRgbProgressUpdate could otherwise send again.
                    if (colorLightness != progress) {
                        onRgbProgressUpdate(seekBar, seekBar.getProgress(), false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onRgbProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });
        meshColorPick.subscribe((tempColor, touching, finish) -> {
            // Uses the same rule as the temperature wheel: intermediate colours go out only when
            // isFastClick() passes and the colour changed, and the finishing colour is always
            // sent. setBluetoothColor uses its parameter, so storing this.tempColor afterwards
            // does not change the message.
            if ((touching && GroupDelayUtils.isFastClick() && this.tempColor != tempColor) || finish) {
                setBluetoothColor(tempColor, colorLightness, true);
                this.tempColor = tempColor;
            }
        });
        meshColorLightness.setMax(100);
        // Registers this fragment as the click listener for the two mode tabs and the switch, the
        // three ids that onViewClick handles.
        findViewById(R.id.tv_whitecolor).setOnClickListener(this);
        findViewById(R.id.tv_color).setOnClickListener(this);
        findViewById(R.id.iv_switch).setOnClickListener(this);
    }

    /**
     * Records a sent white brightness in the field, in deviceDate.whiteBright and in the percent
     * label. The bar is left alone because it already shows the user's position.
     */
    private void syncWhiteLightness(int whiteLum) {
        this.whiteLightness = whiteLum;
        deviceDate.whiteBright = whiteLightness;
        meshWhiteLightnessText.setText(this.whiteLightness + "%");
    }

    private void syncRgbLightness(int colorLum) {
        this.colorLightness = colorLum;
        deviceDate.colorBright = colorLightness;
        meshColorLightnessText.setText(this.colorLightness + "%");
    }


    /**
     * Updates local state, deviceDate, the switch icon and the meshRgbScreen overlay before
     * setOnOff is sent, so the screen shows the new state without waiting on the lights.
     */
    private void turn(int onOff) {
        this.onoffState = onOff;
        deviceDate.onoffState = onoffState;
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        meshRgbScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        ((BleGroupLightActivity) getActivity()).setOnOff(onOff);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_switch:
                // Toggles the switch. Any state other than 1 counts as off, so a click turns it
                // on.
                turn(onoffState == 1 ? 0 : 1);
                break;
            case R.id.tv_color:
                selectColor();
                break;
            case R.id.tv_whitecolor:
                selectWhite();
                break;
        }
    }

    /**
     * Switching mode only changes which panel is visible and records workMode. No command is sent
     * until a control in the new panel is used.
     */
    private void selectColor() {
        workMode = WOKE_COLOR;
        deviceDate.workState = workMode;
        meshRgbSwitchContainer.setVisibility(View.VISIBLE);
        meshRgbSwitchContainer2.setVisibility(View.GONE);
        refreshWorkUi();
    }

    private void selectWhite() {
        workMode = WOKE_WHITE;
        deviceDate.workState = workMode;
        meshRgbSwitchContainer2.setVisibility(View.VISIBLE);
        meshRgbSwitchContainer.setVisibility(View.GONE);
        refreshWorkUi();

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
                break;
        }
    }
}
