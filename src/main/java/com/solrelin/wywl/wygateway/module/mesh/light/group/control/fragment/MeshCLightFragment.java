/*
 * Controls a light group with one brightness slider and an on/off switch, using the state fields
 * of BaseGroupLightFragment. refreshUI paints that state without sending anything, while the
 * switch and slider update the fields and deviceDate and then call the hosting
 * BleGroupLightActivity to send the command. getActivity() is cast to BleGroupLightActivity, so
 * the fragment must be hosted there.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;

public class MeshCLightFragment extends BaseGroupLightFragment {

    private static final String TAG = MeshCLightFragment.class.getSimpleName();

    @BindView(R.id.lightCLightness)
    SeekBar lightCLightness;

    @BindView(R.id.mLightnessText)
    TextView mLightnessText;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    @BindView(R.id.viewOffScreen)
    View viewOffScreen;

    @BindView(R.id.tv_group_num)
    TextView tvDeviceNums;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_c;
    }

    @Override
    protected void initData() {
        super.initData();
        ivSwitch.setOnClickListener(this);
        initLightnessProgress();
        refreshUI();
    }


    @Override
    protected void initView() {
        ivSwitch.setOnClickListener(this);
        setDevicesText(tvDeviceNums);
    }

    @Override
    public void refreshUi() {
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_switch:
                // Toggle: a state of 1 becomes 0 and any other value becomes 1.
                onOffUI(onoffState == 1 ? 0 : 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 亮度进度条控制
     */
    private void initLightnessProgress() {
        lightCLightness.setMax(100);
        lightCLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user changes are handled; setProgress calls from refreshUI or the clamp
                // below also fire this callback but are ignored, so no command loops back.
                if (b) {
                    onProgressUpdate(seekBar, i, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb passes the final value, which gets through the gate whenever
                // it differs from the stored brightness.
                onProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });
    }

    /**
     * 亮度改变
     */
    private void onProgressUpdate(SeekBar seekBar, int i, boolean sendCommand) {
        // Continues when DelayTimeUtils.isFastClick() returns true, or on release with a changed
        // value; changes during a drag depend on isFastClick alone.
        if (!DelayTimeUtils.isFastClick() && !(sendCommand && i != whiteLightness))
            return;
        if (i > 100) {
            i = 100;
        }
        // The slider never sets 0: releasing at 0 moves the thumb to 1 and sends 1, so turning off
        // is left to the switch.
        if (i == 0) {
            lightCLightness.setProgress(1);
            i = 1;
        }
        whiteLightness = i;
        deviceDate.whiteBright = whiteLightness;
        mLightnessText.setText(whiteLightness + "%");
        ((BleGroupLightActivity) this.getActivity()).setLightness(whiteLightness);
    }

    /**
     * 开关状态改变
     */
    private void onOffUI(int state) {
        onoffState = state;
        deviceDate.onoffState = onoffState;
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        // The overlay is shown while off and hidden while on.
        viewOffScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        ((BleGroupLightActivity) this.getActivity()).setOnOff(onoffState);
    }

    /**
     * 界面刷新
     */
    private void refreshUI() {
        ((BleGroupLightActivity) getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        viewOffScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        mLightnessText.setText(whiteLightness + "%");
        // This setProgress is not from the user, so the listener sends no command.
        lightCLightness.setProgress(whiteLightness);
    }
}
