/*
 * Shows three energy readings for one device and lets the user clear each one through an MQTT
 * control command. initData parses a DeviceDateBean from the "data" Intent extra and renders its
 * DeviceObject. Later DeviceObject events whose devno matches the bean replace that object and
 * redraw the screen. Each clear button sends a different status code through the device's
 * "ccontrol" ability.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloorElectricityActivity extends BaseActivity {
    @BindView(R.id.tv_onedaynum)
    TextView tvOnedaynum;
    @BindView(R.id.tv_onedayclean)
    TextView tvOnedayclean;
    @BindView(R.id.tv_onedaynum1)
    TextView tvOnedaynum1;
    @BindView(R.id.tv_onedayclean1)
    TextView tvOnedayclean1;
    @BindView(R.id.tv_onedaynum2)
    TextView tvOnedaynum2;
    @BindView(R.id.tv_onedayclean2)
    TextView tvOnedayclean2;
    /**
     * Holds the device number, its ability list and the latest DeviceObject.
     */
    private DeviceDateBean databean;
    private DeviceObject deviceObject;

    /**
     * Scans all abilities for type 2 with identity "ccontrol" and sends status through each
     * match's topic and payload templates; if none match, nothing is sent.
     */
    private void setCcontrol(int status) {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2&&databean.getAbilities().get(i).getAbilityIdentity().equals("ccontrol")) {
                MqttSwitchUtils.setCcontrol(status,databean.getAbilities().get(i).getTopicTemplate(),databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    private void setState(DeviceObject deviceObject) {
        if (deviceObject != null) {
            // Each reading is a numeric string divided by 10 before get2Double formats it; for
            // example "125" becomes 12.5. A non-numeric string makes Double.parseDouble throw
            // NumberFormatException.
            tvOnedaynum.setText(DoubleUtils.get2Double(Double.parseDouble(deviceObject.getEnergy1())/10)+"kW*h");
            // A zero reading hides its clear button with INVISIBLE, so the layout keeps its space.
            if (Double.parseDouble(deviceObject.getEnergy1())/10 == 0) {
                tvOnedayclean.setVisibility(View.INVISIBLE);
            } else {
                tvOnedayclean.setVisibility(View.VISIBLE);
            }
            // energy7 feeds the second row and energy the third; energy1 feeds the first.
            tvOnedaynum1.setText(DoubleUtils.get2Double(Double.parseDouble(deviceObject.getEnergy7())/10)+"kW*h");
            if (Double.parseDouble(deviceObject.getEnergy7())/10 == 0) {
                tvOnedayclean1.setVisibility(View.INVISIBLE);
            } else {
                tvOnedayclean1.setVisibility(View.VISIBLE);
            }
            tvOnedaynum2.setText(DoubleUtils.get2Double(Double.parseDouble(deviceObject.getEnergy())/10)+"kW*h");
            if (Double.parseDouble(deviceObject.getEnergy())/10 == 0) {
                tvOnedayclean2.setVisibility(View.INVISIBLE);
            } else {
                tvOnedayclean2.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_floorelectric;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            // The status codes are not in row order: the first row sends 3, the second 4 and the
            // third 2.
            case R.id.tv_onedayclean:
                setCcontrol(3);
                break;
            case R.id.tv_onedayclean1:
                setCcontrol(4);
                break;
            case R.id.tv_onedayclean2:
                setCcontrol(2);
                break;
        }
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        // The initial snapshot; event updates replace it inside databean.
        deviceObject = databean.getDeviceObject();
        LogUtils.d("databean=============" + data);
        setState(deviceObject);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText("电量");
        // These three buttons are the ids that onChildClick2 switches on.
        ViewUtils.setOnClickListeners(this, tvOnedayclean, tvOnedayclean1, tvOnedayclean2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject deviceObject) {
        LogUtils.d("name=========" + FloorElectricityActivity.class.getName());
        LogUtils.d("接收到数据了------电量改变了==" + JsonUtils.parseBeantojson(deviceObject));
        // Only a devno equal to this device's number matches.
        if (deviceObject.getDevno().equals(databean.getDevNo())) {
            LogUtils.d("更改状态=" + deviceObject.getState() + "=" + deviceObject.getDevno());
            // The matching object is stored back into databean before redrawing, so the bean holds
            // the latest readings.
            databean.setDeviceObject(deviceObject);
            setState(deviceObject);
        }
    }
}
