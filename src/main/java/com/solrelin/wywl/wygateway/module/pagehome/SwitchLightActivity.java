/*
 * Shows an on/off switch screen for one device and toggles it over MQTT. The device JSON from the
 * launching intent sets the title, and setSwitch draws on or off from the device's reported state.
 * Tapping the switch flips STATE, starts a ripple and sends the new state through the device's
 * "turn" ability. The screen is redrawn only when a matching DeviceObject event arrives, and that
 * redraw also stops the ripple. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.RippleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 开关的 调光
 */
public class SwitchLightActivity extends BaseActivity {
    private static final int REQUESTCODE = 110;
    private DeviceDateBean databean;
    /**
     * 0 关；1开
     */
    private int STATE;
    /**
     * STATE is the value the next tap inverts, and it is overwritten by every report, so a tap
     * toggles the last reported or last sent state.
     */
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.riplayout)
    RippleLayout riplayout;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.tv_numlight)
    TextView tvNumlight;
    @BindView(R.id.seekbar_light)
    SeekBar seekbarLight;
    @BindView(R.id.iv_lamplight)
    ImageView ivLamplight;
    @BindView(R.id.lt4)
    LinearLayout lt4;
    @BindView(R.id.relative_bg)
    RelativeLayout relativeBg;

    /**
     * Redraws from a report. Only state 1 counts as on, so a null object or any other state shows
     * off. It also resets the title icon from homeId, hides lt4 and stops the ripple that a tap
     * started; it reads databean, so databean must be set.
     */
    private void setSwitch(DeviceObject dataBean) {
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        }
        lt4.setVisibility(View.INVISIBLE);
        if (dataBean != null && dataBean.getState() == 1) {
            STATE = 1;
            ivLight.setImageResource(R.mipmap.light_icon);
            ivSwitch.setImageResource(R.mipmap.icon_switch_open);
            ivLamplight.setBackgroundColor( UIUtils.getColor (R.color.themcolor));
        } else {
            STATE = 0;
            ivLight.setImageResource(R.mipmap.lightclose_icon);
            ivSwitch.setImageResource(R.mipmap.icon_switch_close);
            ivLamplight.setBackgroundColor( UIUtils.getColor (R.color.color_525c66));
        }
        riplayout.stopRippleAnimation();
    }

    /**
     * Sends i through each ability of type 2 identified as "turn", using that ability's topic and
     * payload templates; if none match, nothing is sent.
     */
    private void turn(int i) {
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if (databean.getAbilities().get(j).getAbilityType() == 2 && databean.getAbilities().get(j).getAbilityIdentity().equals("turn")) {

                MqttSwitchUtils.turnOn(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }

    }


    /**
     * Parses the "data" extra. A homeId of 0 shows the add icon and category name, any other value
     * shows the settings icon and device name, and then the saved state is drawn.
     */
    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchdimming;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // Only the switch image gets a click listener here.
        ViewUtils.setOnClickListeners(SwitchLightActivity.this, ivSwitch);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_switch:
                // The switch image is not changed here; it follows the next report. Example: STATE
                // 0 becomes 1, and 1 is sent.
                STATE = STATE == 0 ? 1 : 0;
                riplayout.startRippleAnimation();
                turn(STATE);
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(SwitchLightActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;

        }
    }

    /**
     * Any OK result is handled. A true "delete" extra finishes the screen, and the returned "data"
     * JSON replaces databean and refreshes the title and icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            boolean isfinish = data.getBooleanExtra("delete", false);
            if (isfinish) {
                finish();
            }
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles device reports on the main thread. Only reports whose devno matches this device are
     * stored on databean and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        LogUtils.d("name=========" + SwitchLightActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        if (databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            setSwitch(deviceObject);
        }
    }
}
