/*
 * Shows one lock device, parsed from the JSON "data" extra, with its battery level and today's
 * warning count, and lets the user open it. initData reads the bean, asks the presenter for the
 * warning log, and styles the title and open button by home id. The open button publishes an MQTT
 * open command for each matching ability. The settings screen is opened for a result;
 * onActivityResult either finishes on delete or replaces databean and refreshes the views. All
 * handlers share databean as the current device.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.WarnLogData;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class SwitchLockActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View {

    /**
     * onActivityResult never compares requestCode with this value, so any RESULT_OK reply is
     * treated as coming from the settings screen.
     */
    private static final int REQUESTCODE = 110;
    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    @BindView(R.id.iv_lockimage)
    ImageView ivLockimage;
    @BindView(R.id.tv_lostbattery)
    TextView tvLostbattery;
    @BindView(R.id.tvyic)
    TextView tvyic;
    @BindView(R.id.tv_ycnum)
    TextView tvYcnum;
    @BindView(R.id.bt_open)
    Button btOpen;
    @BindView(R.id.rt_todaynum)
    RelativeLayout rtTodaynum;

    /**
     * The current device. It is set from the intent in initData, replaced after settings return,
     * and read by every click handler, setSwitch and turn.
     */
    private DeviceDateBean databean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchlock;
    }


    @Override
    protected void initView() {
        // Only visibility is set here; the icon image is chosen later from the device's home id.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // Hands the open button and the today's-count row to ViewUtils for click handling;
        // onChildClick2 then dispatches on their ids.
        ViewUtils.setOnClickListeners(this, btOpen, rtTodaynum);
    }


    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        // Asks for this device's warning log; onSuccess treats action 59 as a WarnLogData reply
        // and shows its today count.
        myPresenter.warninglog(0, 0, databean.getDevNo());
        LogUtils.d("databean=============" + data);
        if (databean != null) {
            // Home id 0 means the device is not added to a home yet. In that case the title shows
            // the category name and an add icon; otherwise it shows the device's own name and a
            // settings icon.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                //表示是已添加的
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            // setSwitch reads databean for the home id, so databean must be assigned before this
            // call.
            setSwitch(databean.getDeviceObject());
        }

    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_open:
                // The open button always sends action 1.
                turn(1);
                break;
            case R.id.title_image_right:
                Intent intent1 = new Intent(SwitchLockActivity.this, DeviceSettingActivity.class);
                // Passes the bean as JSON and the currently shown warning count. The settings
                // screen answers through onActivityResult.
                intent1.putExtra("data", JsonUtils.parseBeantojson(databean));
                intent1.putExtra("warnnum", tvYcnum.getText().toString());
                UIUtils.startActivityForResult(intent1, REQUESTCODE);
                break;
            case R.id.rt_todaynum:
                Intent intent = new Intent(SwitchLockActivity.this, LockWarnRecordActivity.class);
                // The warning-record screen receives the device number, id and home id separately
                // rather than the whole bean.
                intent.putExtra("devNo", databean.getDevNo());
                intent.putExtra("id", databean.getId());
                intent.putExtra("homeId", databean.getHomeId());
                UIUtils.startActivity(intent);
                break;
        }
    }

    /**
     * Enables the open button only when the home id is nonzero; at 0 it is greyed and disabled.
     * When object is null the battery text is left unchanged.
     */
    private void setSwitch(DeviceObject object) {
        if (databean.getHomeId() == 0) {
            //表示是没有添加的
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
            btOpen.setBackground(getResources().getDrawable(R.drawable.dot_bg_gray));
            btOpen.setEnabled(false);
        } else {
            //表示是已添加的
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            btOpen.setBackground(getResources().getDrawable(R.drawable.selector_unlock_color));
            btOpen.setEnabled(true);
        }
        if (object != null) {
            tvLostbattery.setText(object.getBatPercentage() + "%");
            // The threshold is strict. For example, 21 shows black, while 20 or 5 shows red.
            if (object.getBatPercentage() > 20) {
                tvLostbattery.setTextColor(UIUtils.getColor(R.color.black));
            } else {
                tvLostbattery.setTextColor(UIUtils.getColor(R.color.red));
            }
        }
    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onSuccess(int action, Object result) {

        // Other action codes are ignored. The today count is turned into text by string
        // concatenation, so 3 shows as "3".
        if (action == 59) {
            WarnLogData warnListData = (WarnLogData) result;
            if (warnListData != null) {
                tvYcnum.setText("" + warnListData.getData().getToday());
            }
        }
    }

    @Override
    public void onfailed(int action, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // finish() does not return early, so the bean is still parsed and the views refreshed
            // while the activity closes.
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            // If the returned JSON parses to null, databean becomes null and the views stay as
            // they were.
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                setSwitch(databean.getDeviceObject());
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    //表示是已添加的
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
                // Unlike initData, the title uses the device name here even when the home id is 0.
                titleBar.titleMiddle.setText(databean.getDevName());
            }
        }
    }

    /**
     * Checks every ability and publishes one open-door message for each whose type is 2 and
     * identity is "turn", using that ability's topic and payload templates. With no match nothing
     * is sent; with two matches two messages go out.
     */
    private void turn(int action) {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.openDoor(action, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }
}
