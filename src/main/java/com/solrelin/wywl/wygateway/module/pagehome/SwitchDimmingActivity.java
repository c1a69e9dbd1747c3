/*
 * Shows one dimmable light and controls its power and brightness over MQTT. Device JSON from the
 * intent or the settings screen fills databean. Status pushed over EventBus goes through
 * setSwitch(), which updates the on/off images, STATE and, via setProgressData(), the seek bar,
 * the percentage label and the light icon's tint. Tapping the switch flips STATE and sends it
 * through turn(). Finishing a drag sends the brightness through setDimmer() and sets MoveState, so
 * that reported values do not move the bar for one second.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.uispecs.component.colorpicker.ColorPicker;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class SwitchDimmingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Power state as last known to the screen: 1 on, 0 off. The switch button sends its opposite.
     */
    private int STATE;
    private DeviceDateBean databean;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.iv_light)
    ImageView ivLight;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.seekbar_light)
    SeekBar seekbarLight;
    @BindView(R.id.tv_numlight)
    TextView tvNumlight;
    @BindView(R.id.lt4)
    LinearLayout lt4;
    @BindView(R.id.color_picker)
    ColorPicker colorPicker;


    //亮度
    private int BRIGHTNESS=0;
    //设置亮度
    private void setDimmer(int BRIGHTNESS) {
        //进行家居控制
        List<AbilitiesBean> abilities = databean.getAbilities();
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (abilities.get(i).getAbilityType() == 2 && abilities.get(i).getAbilityIdentity().equals("dimmer")) {
                MqttSwitchUtils.setDimmer(BRIGHTNESS,abilities.get(i).getTopicTemplate(),abilities.get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * 改变灯的颜色
     */
    private void setLightColor(int unit) {
        LogUtils.d("brightness=" + unit);
        // White has hue 0 and saturation 0, so only the value changes: unit 50 gives value 0.5, a
        // mid grey tint, and unit 100 keeps the icon white.
        int color = Color.parseColor("#FFFFFF");
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float hue = hsv[0];
        float sat = hsv[1];
        float vul = hsv[2];
        float mVal = unit / 100F;
        LogUtils.d("mColor=" + color + "\tmSat" + sat + "\tmVal=" + mVal);
        ivLight.setColorFilter(Color.HSVToColor(new float[]{hue, sat, mVal}));
    }

    private void setProgressData(int BRIGHTNESS) {
        // Skipped while MoveState is set, so a device report arriving right after a drag cannot
        // jump the bar back.
        if (!MoveState) {
            // Clamps to 1..100: a reported 0 shows as 1% and 150 as 100%; negative values pass
            // unchanged.
            if (BRIGHTNESS == 0) {
                BRIGHTNESS = 1;
            }
            if (BRIGHTNESS > 100) {
                BRIGHTNESS = 100;
            }
            // If the value differs, SeekBar calls onProgressChanged, which re-enters here with the
            // same number. That second setProgress changes nothing, so the loop stops.
            seekbarLight.setProgress(BRIGHTNESS);
            this.BRIGHTNESS = BRIGHTNESS;
            tvNumlight.setText(BRIGHTNESS + "%");
            //设置灯的颜色
            setLightColor(this.BRIGHTNESS);
            if (BRIGHTNESS != 0) {
                lt4.setVisibility(View.VISIBLE);
            } else {
                lt4.setVisibility(View.INVISIBLE);
            }
        }

    }

    private boolean MoveState;

    private void setSwitch(DeviceObject deviceObject) {
        //设备在线在显示
        if (deviceObject != null && deviceObject.getConnected() == 1) {
            ivSwitch.setEnabled(true);
            if (deviceObject.getState() == 1) {  //开
                STATE = 1;
                BRIGHTNESS = deviceObject.getBrightness();
                ivLight.setImageResource(R.mipmap.rgb_light);
                ivSwitch.setImageResource(R.mipmap.icon_switch_normal);
                includeOutline.setVisibility(View.GONE);
                setProgressData(BRIGHTNESS);
            } else { //关
                // Turning off clears MoveState, so a later on report updates the bar at once.
                MoveState = false;
                STATE = 0;
                ivLight.setImageResource(R.mipmap.rgb_light_close);
                ivLight.clearColorFilter();
                ivSwitch.setImageResource(R.mipmap.icon_switch_close2);
                lt4.setVisibility(View.INVISIBLE);
                includeOutline.setVisibility(View.GONE);
            }
        } else {
            // Offline: the switch is disabled, but STATE, the images and the brightness keep their
            // last values.
            includeOutline.setVisibility(View.VISIBLE);
            ivSwitch.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject deviceObject) {
        LogUtils.d("name=========" + SwitchDimmingActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // Only reports for this screen's device are applied. databean must already be set, as
        // there is no null check here.
        if (databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            setSwitch(deviceObject);
        }
    }

    private static final int REQUESTCODE=110;
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.iv_switch:
                // Toggles locally and sends the new state. The images change only when the device
                // reports back through onMessageEventAsync.
                STATE = STATE == 0? 1 : 0;
                turn(STATE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }

    }

    /**
     * 重写编辑回来的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //区分是删除还是修改
            boolean delete = data.getBooleanExtra("delete", false);
            // finish() does not stop this method, so the returned data is still parsed below.
            if (delete) {
                finish();
            }
            DeviceDateBean deviceDateBean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            this.databean = deviceDateBean;
            if (deviceDateBean != null) {
                // The title always becomes the device name here, while initData() uses the
                // category name when homeId is 0.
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
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchdimming;
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        seekbarLight.setOnSeekBarChangeListener(this);
        if (databean != null) {
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            DeviceObject deviceObject = databean.getDeviceObject();
            setSwitch(deviceObject);

        }

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // 内环的颜色
        this.colorPicker.setCenterCircleColor(getResources().getColor(R.color.halfwhite));
        ViewUtils.setOnClickListeners(this, ivSwitch,tvHelp);

    }


    /**
     * Sends STATE through every ability of type 2 named "turn"; like setDimmer(), it needs
     * databean to be set.
     */
    private void turn(final int STATE) {
        //进行家居控制
        List<AbilitiesBean> abilities = databean.getAbilities();
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (abilities.get(i).getAbilityType() == 2 && abilities.get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(STATE,abilities.get(i).getTopicTemplate(),abilities.get(i).getPayloadTemplate());
            }
        }
    }


    /**
     * 当拖动改变亮度的时候调用
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any user move reopens updates even inside the one-second window, so the label and tint
        // follow the finger. Programmatic changes leave MoveState alone.
        if (fromUser) {
            MoveState = false;
        }
        setProgressData(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 停止拖动之后调用
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value sent is the bar's raw progress, which setProgressData() has already clamped
        // while dragging.
        int progress = seekBar.getProgress();
        BRIGHTNESS = progress;
        //网关控制亮度
        setDimmer(BRIGHTNESS);
        MoveState = true;
        //1秒内不根据上报的数据刷新进度
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MoveState = false;
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
