/*
 * Drives a group of mesh lights in white mode through a colour-temperature wheel, a 1–100%
 * brightness slider and an on/off switch. Each control writes its value into tempCtl,
 * whiteLightness or onoffState and copies it into deviceDate. It then passes the value to the host
 * activity, which must be a BleGroupLightActivity because every handler casts getActivity() to it.
 * initData wires the listeners first and then calls resetDataForUI, so the screen opens showing
 * the stored values rather than the widget defaults.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

public class MeshCWLightFragment extends BaseGroupLightFragment implements EventListener<String> {
    private final static String TAG = MeshCLightFragment.class.getSimpleName();

    @BindView(R.id.meshWhitePick)
    TempWheelView cwWhitePick;
    @BindView(R.id.meshWhiteLightness)
    SeekBar lightCLightness;
    @BindView(R.id.meshWhiteLightnessText)
    TextView mLightnessText;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.viewOffScreen)
    View viewOffScreen;
    @BindView(R.id.tv_group_num)
    TextView tvDeviceNums;

    private void initTemp() {
        // The wheel reports the new temperature, whether a user moved it, and a forced flag.
        cwWhitePick.subscribe((temp, isUser, forced) -> {
            LogUtils.i(TAG + "  temp = " + temp);

            // A forced value is always sent. A user value is sent only when isFastClick() returns
            // true and the value differs from tempCtl, so an unchanged temperature is not resent.
            // The current whiteLightness always travels with it, because setCtlLightness takes
            // both values together.
            if ((isUser && DelayTimeUtils.isFastClick() && temp != tempCtl) || forced) {
                tempCtl = temp;
                deviceDate.temp=tempCtl;
                ((BleGroupLightActivity) getActivity()).setCtlLightness(tempCtl, whiteLightness);
            }
        });
    }

    private void initTempProgress() {
        // With a maximum of 100, progress is read directly as a percentage.
        lightCLightness.setMax(100);
        lightCLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mid-drag changes are forwarded with fromUser false. Programmatic setProgress
                // calls, such as the one in resetDataForUI, are ignored here and send nothing.
                if (fromUser) {
                    onProgressUpdate(seekBar, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the slider always forwards the final position with fromUser true. The
                // last value can therefore pass the check in onProgressUpdate even when mid-drag
                // updates were filtered out.
                onProgressUpdate(seekBar, seekBar.getProgress(), true);
            }
        });
    }

    /**
     * Any state other than 1 counts as off. In that case viewOffScreen is shown over the controls
     * and the off icon is used.
     */
    private void onOffUI(int onoff) {
        onoffState = onoff;
        deviceDate.onoffState=onoffState;
        ((BleGroupLightActivity)getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        viewOffScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        ((BleGroupLightActivity) getActivity()).setOnOff(onoff);
    }

    private void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        // An update passes when isFastClick() is true, or on release when the value changed. For
        // example, releasing at 40 while whiteLightness is 55 passes whatever isFastClick()
        // returns.
        if (DelayTimeUtils.isFastClick() || (fromUser && progress != whiteLightness)) {
            if (progress > 100) {
                progress = 100;
            }
            // The lowest value sent is 1%. Calling setProgress(1) does not loop back here, because
            // the listener drops changes that do not come from the user.
            if (progress == 0) {
                progress = 1;//当进度条到0时不向灯发送指令
                lightCLightness.setProgress(1);
            }
            whiteLightness = progress;//进度条拉白光
            deviceDate.whiteBright=whiteLightness;
            mLightnessText.setText(whiteLightness + "%");
            ((BleGroupLightActivity) getActivity()).setCtlLightness(tempCtl, whiteLightness);
        }
    }

    /**
     * Repaints every widget from the current field values without sending a brightness or
     * temperature to the lights.
     */
    private void resetDataForUI() {

        ((BleGroupLightActivity)getActivity()).setViewOnOff(onoffState == 1);
        ivSwitch.setImageResource(onoffState == 1 ? R.mipmap.ic_mesh_rgb_switch_open : R.mipmap.ic_mesh_rgb_switch_close);
        mLightnessText.setText(whiteLightness + "%");
        lightCLightness.setProgress(whiteLightness);
        viewOffScreen.setVisibility(onoffState == 1 ? View.GONE : View.VISIBLE);
        cwWhitePick.setTemp(tempCtl, false);
    }

    @Override
    public void refreshUi() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_cw;
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment is registered as the switch's click listener, and the toggle itself is done
        // in onViewClick.
        ivSwitch.setOnClickListener(this);
        initTemp();
        initTempProgress();
        // This runs after the listeners are attached. It is still quiet, because the slider
        // listener ignores the non-user setProgress it performs.
        resetDataForUI();
    }

    @Override
    protected void initView() {
        setDevicesText(tvDeviceNums);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.iv_switch) {
            // A state of 1 becomes 0 and any other value becomes 1.
            onOffUI(onoffState == 1 ? 0 : 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void performed(Event<String> event) {
        event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED");
    }


}
