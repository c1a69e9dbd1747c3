/*
 * Controls one curtain motor: the open and close buttons publish a turn command over MQTT, and
 * releasing the seek bar publishes a target position. initData parses the device bean from the
 * intent's "data" JSON and paints it through setSwitch, initView registers on the default
 * EventBus, and matching DeviceObject events store the new object on the bean and repaint. The
 * seek bar works in percent while the device position uses a 0–255 scale, so values are converted
 * both ways. The settings button opens DeviceSettingActivity and reloads the bean from its result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//窗帘电机
public class SwitchTcurtainActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    @BindView(R.id.iv_curtain_close)
    ImageButton ivCurtainClose;
    @BindView(R.id.iv_curtain_open)
    ImageButton ivCurtainOpen;
    @BindView(R.id.lt_click)
    LinearLayout ltClick;
    @BindView(R.id.seekbar_curtain)
    SeekBar seekbarCurtain;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    private DeviceDateBean databean;
    private int STATE = 0;
    /**
     * Last position sent, on the 0–255 device scale, derived from the seek bar when the user lets
     * go of it.
     */
    private int BRIGHTNESS = 0;
    private static final int REQUESTCODE = 110;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchtcurtain;
    }
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.iv_curtain_open:
                // Open sends 1 and close sends 0 through turn(); the screen repaints only when a
                // device event arrives.
                STATE = 1;
                turn(STATE);
                break;
            case R.id.iv_curtain_close:
                STATE = 0;
                turn(STATE);
                break;
        }
    }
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
        //设置监听
        seekbarCurtain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts percent to the device scale with integer division: progress 50 gives
                // 255*50/100 = 127, then the label shows 100*127/255 = 49%, so the label can read
                // one below the bar.
                BRIGHTNESS = 255 * seekBar.getProgress() / 100;
                setDimmer(BRIGHTNESS);
                LogUtils.d("BRIGHTNESS=" + BRIGHTNESS);
                tvProgress.setText(100 * BRIGHTNESS / 255 + "%");
            }
        });
    }

    //设置开关
    private void setSwitch(DeviceObject deviceObject) {
        if (deviceObject != null) {
            // Device position 0–255 becomes percent by integer division: 128 gives 12800/255 = 50;
            // getPosition() must be non-null here.
            seekbarCurtain.setProgress((100 * deviceObject.getPosition().intValue()) / 255);
            tvProgress.setText(100 * deviceObject.getPosition().intValue() / 255 + "%");
        }
        // When the device has a home, the bean's DeviceObject is refreshed from the shared
        // home-device list, and the last entry with a matching number wins.
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            //获取新的database
            for (int i = 0; i < HomePageFragment.myHomeDevices.getData().size(); i++) {
                if (HomePageFragment.myHomeDevices.getData().get(i) != null && HomePageFragment.myHomeDevices.getData().get(i).getDevNo().equals(databean.getDevNo())) {
                    databean.setDeviceObject(HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject());
                }
            }
        }
        if (deviceObject != null) {
            // Only a connected value of 1 gets the curtain color; anything else, or no device
            // object, uses the closed color.
            if (deviceObject.getConnected() == 1) {//已连接
                ltBg.setBackgroundResource(R.color.bg_curtain);
            } else {
                ltBg.setBackgroundResource(R.color.bg_switchclose);
            }
        } else {
            ltBg.setBackgroundResource(R.color.bg_switchclose);
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ivCurtainClose, ivCurtainOpen);
    }

    //窗帘控制
    private void turn(int STATE) {
        // Publishes to every ability of type 2 with identity "turn"; if none matches, nothing is
        // sent.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(STATE, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    //窗帘位置控制
    private void setDimmer(int BRIGHTNESS) {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            // Position commands go only to abilities identified as "position", passing the 0–255
            // value to setTurnCurtain with that ability's templates.
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("position")) {
                MqttSwitchUtils.setTurnCurtain(BRIGHTNESS, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // finish() only schedules the close, so the returned bean is still parsed and
                // shown below.
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete) {
                    finish();
                }
                String json = data.getStringExtra("data");
                databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
                if (databean != null) {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                    }
                }
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        LogUtils.d("name=========" + SwitchTcurtainActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // The event object is stored on the bean, though setSwitch may replace it again from the
        // home-device list when the device has a home.
        if (databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            setSwitch(deviceObject);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On finger release this sends turn value 2, apart from open (1) and close (0); returning
        // false lets the view's own touch handling still run.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            STATE = 2;
            turn(STATE);
        }
        return false;
    }
}
