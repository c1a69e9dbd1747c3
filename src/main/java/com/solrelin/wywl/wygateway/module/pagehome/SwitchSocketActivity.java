/*
 * Shows one socket device's on/off state and sends switch commands for it over MQTT. initData
 * parses the device bean from the launching intent's "data" JSON, sets the title and calls
 * setSwitch to paint the current state, while initView registers the activity on the default
 * EventBus so that device updates with a matching device number repaint the screen. Tapping the
 * switch flips STATE and publishes it, but the colors and label change only when a matching
 * DeviceObject event comes back. The settings button opens DeviceSettingActivity with the bean as
 * JSON and reloads the bean from its result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

//插座
public class SwitchSocketActivity extends BaseActivity {
    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    @BindView(R.id.iv_switch_socket)
    ImageView ivSwitchSocket;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.lt_switch)
    LinearLayout ltSwitch;
    /**
     * Null when the intent JSON does not parse, in which case initData paints nothing and turn()
     * returns early.
     */
    private DeviceDateBean databean;//device
    /**
     * Last known switch state, 1 for on and 0 otherwise; setSwitch overwrites it from device data,
     * and a tap sends its inverse.
     */
    private int STATE = 0;
    private static final int REQUESTCODE = 110;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchsocket;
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
            case R.id.lt_switch:
                // Example: with STATE 1 (shown as on) a tap sets 0 and sends it; the screen keeps
                // showing on until an update event arrives.
                STATE = STATE == 0 ? 1 : 0;
                turn(STATE);
                break;
        }
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            // A home id of 0 shows the add icon and the category name; any other id shows the
            // settings icon and the device's own name.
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

    //设置开关
    private void setSwitch(DeviceObject deviceObject) {
        // When the device belongs to a home, the bean's DeviceObject is refreshed from the shared
        // HomePageFragment.myHomeDevices list, which must already be loaded at that point.
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            //获取新的database
            for (int i = 0; i < HomePageFragment.myHomeDevices.getData().size(); i++) {
                if (HomePageFragment.myHomeDevices.getData().get(i) != null && HomePageFragment.myHomeDevices.getData().get(i).getDevNo().equals(databean.getDevNo())) {
                    // The identity check tells the two callers apart: when initData passes the
                    // bean's own object, the shown state switches to the list's copy, while an
                    // object from an event is kept. Either way the bean takes the list's object,
                    // and if several entries share the device number, the last one wins.
                    if (deviceObject == databean.getDeviceObject()) {
                        deviceObject = HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject();
                    }
                    databean.setDeviceObject(HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject());
                }
            }
        }
        if (deviceObject != null) {
            // Only a state of exactly 1 counts as on; any other value, or a missing device object,
            // paints the off look and resets STATE to 0.
            if (deviceObject.getState().intValue() == 1) {//开
                STATE = 1;
                ltBg.setBackgroundResource(R.color.bg_switchopen);
                ltSwitch.setBackgroundResource(R.color.half_switchopen);
                ivSwitchSocket.setImageResource(R.mipmap.switch_chazuo_open);
                tvSwitch.setText(UIUtils.getString(this, R.string.close));
            } else {//关
                STATE = 0;
                ltBg.setBackgroundResource(R.color.bg_switchclose);
                ltSwitch.setBackgroundResource(R.color.half_switchclose);
                ivSwitchSocket.setImageResource(R.mipmap.switch_chazuo_close);
                tvSwitch.setText(UIUtils.getString(this, R.string.open));
            }
        } else {
            STATE = 0;
            ltBg.setBackgroundResource(R.color.bg_switchclose);
            ltSwitch.setBackgroundResource(R.color.half_switchclose);
            ivSwitchSocket.setImageResource(R.mipmap.switch_chazuo_close);
            tvSwitch.setText(UIUtils.getString(this, R.string.open));
        }
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy, so update events reach only screens that are still
        // alive.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ltSwitch);
    }

    //插座控制
    private void turn(int STATE) {
        if (databean == null) {
            return;
        }
        // Every ability with type 2 and identity "turn" gets a publish using its own topic and
        // payload templates; if none matches, nothing is sent.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(STATE, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // finish() only schedules the close, so the lines below still parse and show the
                // returned bean.
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete) {

                    finish();
                }
                String json = data.getStringExtra("data");
                // A null parse result replaces the current bean, after which turn() sends nothing.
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
        LogUtils.d("name=========" + SwitchSocketActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // ThreadMode.MAIN delivers this on the main thread, so views can be changed directly;
        // events for other devices are ignored by comparing device numbers.
        if (databean != null && databean.getDevNo().equals(deviceObject.getDevno())) {
            LogUtils.d("更改状态=" + deviceObject.getState());
            setSwitch(deviceObject);
        }
    }
}
