/*
 * Displays the temperature and humidity of one device and keeps them current. initData parses the
 * device from the JSON "data" extra into databean, which the click, event and result handlers all
 * read, so it must be set before any of them run. EventBus delivers DeviceObject updates between
 * registration in initView and removal in onDestroy, and only updates whose devno matches databean
 * redraw the screen. History and settings screens are opened for a result; their replies either
 * close this screen or replace databean and redraw.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSTemActivity extends BaseActivity {

    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    private DeviceDateBean databean;
    /**
     * One request code serves both the history and settings launches; onActivityResult does not
     * check it.
     */
    private static final int REQUESTCODE = 0x110;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_rstem;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy, and it must happen before live
        // updates can be received.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        tvHistory.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_history:
                // History is keyed by the device's category and number.
                Intent intent1 = new Intent(this, TemHistoryActivity.class);
                intent1.putExtra("category", databean.getCategory());
                intent1.putExtra("devno", databean.getDevNo());
                UIUtils.startActivityForResult(intent1, REQUESTCODE);
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                // Settings receives the whole current bean as JSON and may send an updated bean
                // back.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        String stringExtra = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(stringExtra, DeviceDateBean.class);
        LogUtils.d("databean=============" + stringExtra);
        titleBar.titleMiddle.setText(databean.getDevName());
        setSwitch(databean.getDeviceObject());
    }

    private void setSwitch(DeviceObject object) {
        // 当前设备是否离线
        if (object != null && object.getConnected() == 1) {
            includeOutline.setVisibility(View.GONE);
            // Readings are shown divided by 100; for humidity, intValue() makes the value an
            // integer first, so 4567 shows as 45.
            tvWendu.setText("" + object.getTemperature() / 100);
            tvShidu.setText("" + object.getHumidity().intValue() / 100);
            // The timestamp is the phone's current time at redraw, not a time reported by the
            // device.
            tvTime.setText(TimeUtil.getTimeYMDHMS(System.currentTimeMillis()) + " 更新");
        } else {
            // Any state other than connected == 1, including a null object, shows the offline
            // overlay and leaves the previous readings in place.
            includeOutline.setVisibility(View.VISIBLE);
        }
    }

    //=========================数据返回刷新====================================//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // A true delete flag finishes the screen; type 2 also finishes it, while other
                // replies redraw from the returned bean.
                if (data.getBooleanExtra("delete", false)) {
                    this.finish();
                }
                // 取得本界面的信息
                String stringExtra = data.getStringExtra("data");
                // The returned JSON replaces databean, so later events and clicks use the updated
                // device.
                databean = JsonUtils.parseJsonToBean(stringExtra, DeviceDateBean.class);
                if (data.getIntExtra("type", 0) == 2) {
                    this.finish();
                } else {
                    //去刷新
                    if (databean != null) {
                        if (databean.getDeviceObject() != null) {
                            setSwitch(databean.getDeviceObject());
                        }
                        // A home id of 0 switches the title to the category name and the right
                        // icon to the add image; otherwise the device name and the settings image
                        // are shown.
                        if (databean.getHomeId() == 0) {
                            titleBar.titleMiddle.setText(databean.getCategoryName());
                            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                        } else {
                            titleBar.titleMiddle.setText(databean.getDevName());
                            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("name=========" + RSTemActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(object));
        // Events for other devices are ignored by comparing device numbers.
        if (databean.getDevNo().equals(object.getDevno())) {
            LogUtils.d("更改状态=" + object.getState());
            setSwitch(object);
        }
    }
}
