/*
 * Shows one curtain device and sends open, close and stop commands for it over MQTT. The device's
 * JSON from the intent, or back from the settings screen, fills databean, whose devParams decide
 * whether single-press buttons or hold-to-move buttons are shown. Button clicks, long presses and
 * touch releases all write the shared STATE field (0 close, 1 open, 2 stop) and hand it to turn(),
 * which publishes through every matching ability. Status pushed over EventBus recolours the
 * background by online state; the activity is registered in initView() and unregistered in
 * onDestroy().
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.CurtainState;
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

public class SwitchCurtainActivity extends BaseActivity  implements View.OnTouchListener, View.OnLongClickListener {
    /**
     * Last command sent: 0 close, 1 open, 2 stop. Each input path overwrites it just before
     * calling turn().
     */
    private int STATE;
    private DeviceDateBean databean;
    @BindView(R.id.lt_longclick)
    LinearLayout ltLongclick;
    @BindView(R.id.lt_click)
    LinearLayout ltClick;
    @BindView(R.id.iv_curtain_stop)
    ImageButton ivCurtainStop;
    @BindView(R.id.iv_curtain_open)
    ImageButton ivCurtainOpen;
    @BindView(R.id.iv_curtain_close)
    ImageButton ivCurtainClose;
    @BindView(R.id.rt_stop)
    RelativeLayout rtStop;
    @BindView(R.id.iv_curtain_closelong)
    ImageButton ivCurtainCloselong;
    @BindView(R.id.iv_curtain_openlong)
    ImageButton ivCurtainOpenlong;
    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    private CurtainState curtainState;

    /**
     * Reads the press mode from devParams: a method key of 0 shows the hold layout, and any other
     * key or a missing method shows the single-press layout. An empty devParams or unparseable
     * JSON leaves both layouts as they are.
     */
    private void setDevparamsState() {
        if (databean != null&&!TextUtils.isEmpty(databean.getDevParams())) {
            curtainState = JsonUtils.parseJsonToBean(databean.getDevParams(), CurtainState.class);
            if (curtainState != null) {
                //查看模式是单按键还是长按
                if (curtainState.getMethod() != null && curtainState.getMethod().getKey() == 0) {  //长按
                    ltClick.setVisibility(View.GONE);
                    ltLongclick.setVisibility(View.VISIBLE);
                } else {  //单按键
                    ltClick.setVisibility(View.VISIBLE);
                    ltLongclick.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hold buttons get both listeners: holding past the long-press timeout sends open or close via
     * onLongClick, and lifting the finger sends stop via onTouch.
     */
    private void setOnTouchListener() {
        ivCurtainCloselong.setOnTouchListener(this);
        ivCurtainOpenlong.setOnTouchListener(this);
        ivCurtainCloselong.setOnLongClickListener(this);
        ivCurtainOpenlong.setOnLongClickListener(this);
    }

    private void setSwitch(DeviceObject deviceObject) {
        //设备在线在显示
        if (deviceObject != null && deviceObject.getConnected() == 1) {
            ltBg.setBackgroundResource(R.color.bg_curtain);
        } else {
            ltBg.setBackgroundResource(R.color.bg_switchclose);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject deviceObject) {
        LogUtils.d("name=========" + SwitchCurtainActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // Events carry any device's status, so only the one whose devno matches this screen's
        // device is applied; with no databean every event is ignored.
        if (databean != null && databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            setSwitch(deviceObject);
        }
    }

    private static final int REQUESTCODE = 110;

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                // The result comes back through onActivityResult below, which does not compare the
                // request code.
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.iv_curtain_stop:
                //停止
                STATE = 2;
                turn(STATE);
                break;
            case R.id.iv_curtain_open:
                //上开
                STATE = 1;
                turn(STATE);
                break;
            case R.id.iv_curtain_close:
                //下关
                STATE = 0;
                turn(STATE);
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
            // finish() only schedules the close, so the returned data is still parsed and applied
            // below.
            if (delete) {
                finish();
            }
            this.databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                setDevparamsState();
                // homeId 0 gets the add icon and the category name as title; any other value gets
                // the settings icon and the device name, the same as in initData().
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    titleBar.titleMiddle.setText(databean.getCategoryName());
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                    titleBar.titleMiddle.setText(databean.getDevName());
                }
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchcurtain;
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=" + data);
        setDevparamsState();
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
        // Registered even when no device data arrived; in that case turn() returns without
        // sending.
        setOnTouchListener();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ivCurtainClose, ivCurtainOpen, ivCurtainStop);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every release sends stop, including a short tap that never became a long press.
        // Returning false leaves the event to the view, so its long-click detection still runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            STATE = 2;
            turn(STATE);
        }
        return false;
    }


    private void turn(final int STATE) {
        //进行家居控制
        if (databean == null) {
            return;
        }
        // Each ability with type 2 and identity "turn" receives the command, so two such abilities
        // mean two publishes; with none, nothing is sent.
        List<AbilitiesBean> abilities = databean.getAbilities();
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (abilities.get(i).getAbilityType() == 2 && abilities.get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(STATE,abilities.get(i).getTopicTemplate(),abilities.get(i).getPayloadTemplate());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Any other view leaves STATE at its previous value, and that value is still sent.
        switch (v.getId()) {
            case R.id.iv_curtain_closelong:
                //下关
                STATE = 0;
                break;
            case R.id.iv_curtain_openlong:
                //上开
                STATE = 1;
                break;
        }
        turn(STATE);
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
