/*
 * Drives group control of colour-only lights. A colour rectangle, one brightness bar and an on/off
 * switch turn user input into setHsl and setOnOff calls on the hosting BleGroupLightActivity. Each
 * change is written into inherited state fields and deviceDate, and refreshUI repaints the widgets
 * from that state without sending anything. initData wires the switch, picker and bar listeners
 * and paints the UI, while initView only fills in the group's device count. The fragment must be
 * attached to a BleGroupLightActivity, because every send casts getActivity() to it.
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
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.utils.GroupDelayUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;

public class MeshRGBFragment extends BaseGroupLightFragment implements EventListener<String> {


    private final static String TAG = MeshCLightFragment.class.getSimpleName();
    @BindView(R.id.meshColorPick)
    ColorRectView colorPick;
    @BindView(R.id.meshColorLightness)
    SeekBar colorBar;
    @BindView(R.id.meshColorSave)
    RadioGroup meshColorSave;
    @BindView(R.id.meshColorLightnessText)
    TextView mLightnessText;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Overlay that is shown while the group is off and hidden while it is on.
     */
    @BindView(R.id.viewOffScreen)
    View viewOffScreen;
    @BindView(R.id.tv_group_num)
    TextView tvDeviceNums;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_rgb;
    }


    private void initColor() {
        colorPick.subscribe((tempColor, touching, finish) -> {
            LogUtils.i(TAG + "  temp = " + tempColor);
            // Intermediate colours go out only when isFastClick() passes and the colour changed,
            // and the finishing colour is always sent. tempColor is stored first, so later
            // brightness changes resend this colour.
            if ((touching && GroupDelayUtils.isFastClick() && tempColor != this.tempColor) || finish) {
                this.tempColor = tempColor;
                setBluetoothColor(tempColor, colorLightness, true);
            }
        });
    }

    private void initTempProgress() {
        colorBar.setMax(100);
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
    }

    private void onProgressUpdate(SeekBar seekBar, int progress, boolean stopTracking) {
        // While dragging, a value is sent only when isFastClick() returns true. On release it is
        // sent if it differs from the stored colorLightness.
        if (GroupDelayUtils.isFastClick() || (stopTracking && progress != colorLightness)) {
            if (progress > 100) {
                progress = 100;
            }
            // Zero becomes 1 and the bar is moved to match, so a drag to 0 shows 1% and sends the
            // colour at an HSV value of 0.01. Values above the bar's maximum of 100 are cut to
            // 100.
            if (progress == 0) {
                colorBar.setProgress(1);
                progress = 1;
            }
            setBluetoothColor(tempColor, progress, true);
            syncLightness(progress);
        }
    }

    private void refreshUI() {
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        viewOffScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        mLightnessText.setText(colorLightness + "%");
        colorBar.setProgress(colorLightness);
        colorPick.setColor(tempColor, false);
    }

    @Override
    public void refreshUi() {

    }

    /**
     * Replaces the HSV value of the picker colour with colorLightness / 100, which is float
     * division, so 30 gives 0.3. The result is stored in deviceDate.color and sent as HSL. For
     * example, pure blue at 30 has an HSV value of 0.3 and an HSL lightness of about 0.15.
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
        // Hides the saved-colour row and attaches the listeners before refreshUI sets the bar. The
        // programmatic setProgress therefore reaches the listener with fromUser false and is
        // ignored.
        meshColorSave.setVisibility(View.GONE);
        ivSwitch.setOnClickListener(this);
        initColor();
        initTempProgress();
        refreshUI();
    }

    @Override
    protected void initView() {
        setDevicesText(tvDeviceNums);
    }

    /**
     * Records the sent brightness in the field, in deviceDate.colorBright and in the label. The
     * bar already shows this value.
     */
    private void syncLightness(int colorLum) {
        this.colorLightness = colorLum;
        deviceDate.colorBright = colorLightness;
        mLightnessText.setText(this.colorLightness + "%");
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_switch:
                // Any state other than 1 is treated as off, so a click turns the group on.
                onOffUI(onoffState == 1 ? 0 : 1);
                break;
        }
    }

    /**
     * Updates state, deviceDate, the switch icon and the viewOffScreen overlay before setOnOff is
     * sent to the activity.
     */
    private void onOffUI(int onoff) {
        this.onoffState = onoff;
        deviceDate.onoffState = onoffState;
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        viewOffScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        ((BleGroupLightActivity) getActivity()).setOnOff(onoff);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                break;
        }
    }
}
