/*
 * Status screen for a saved input device: it shows whether the device is online, whether its
 * current state counts as an alarm, and how many times that alarm state occurred today. initView
 * parses the device JSON from the intent. The device's initial DeviceObject and later EventBus
 * DeviceObject events for the same devno both pass through setSwitch. Each onResume asks the
 * presenter for state statistics up to the current time, and result 137 updates the daily count.
 * alarmState is set in setSwitch and decides both the status icon and which statistic is counted;
 * it is also handed to the history screen.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GroupValue;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IN4Activity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.tv_todaynum)
    TextView tvTodaynum;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    /**
     * Today's trigger count shown in tvTodaynum; it is recomputed from scratch on each result 137.
     */
    private int ALLNUM;
    private DeviceDateBean databean;

    private List<Float> listNum = new ArrayList<>();
    private static final int REQUESTCODE = 110;
    /**
     * The state value that counts as an alarm. It defaults to "1" and is replaced by the device's
     * ioTriggerType parameter when devParams is present.
     */
    String alarmState = "1";

    /**
     * Stamps the update time, then shows the offline overlay when the object is null or connected
     * is not 1. For an online device, the state is compared as text with alarmState: state 1 with
     * trigger type "1" shows the alarm icon, and state 0 shows the normal icon. This method reads
     * databean, so it relies on initView having parsed it.
     */
    private void setSwitch(DeviceObject object) {
        tvTime.setText(TimeUtil.getTimeYMDHMS(System.currentTimeMillis()) + " " + "更新");
        if (object == null) {
            includeOutline.setVisibility(View.VISIBLE);
        } else {
            if (object.getConnected() == 1) {
                includeOutline.setVisibility(View.GONE);
                // Reset first, so a device with empty devParams falls back to "1" even if an
                // earlier update set a different value.
                alarmState = "1";
                if (!TextUtils.isEmpty(databean.getDevParams())) {
                    String devparams = databean.getDevParams();
                    alarmState = JsonUtils.getFieldValue(devparams, "ioTriggerType");
                }
                if ((object.getState() + "").equals(alarmState)) {
                    ivStatus.setImageResource(R.mipmap.in4alarm);
                } else {
                    ivStatus.setImageResource(R.mipmap.in4normal);
                }
            } else {
                includeOutline.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_in4;
    }

    @Override
    protected void onChildClick2(View childView) {
        super.onChildClick2(childView);
        Intent intent;
        switch (childView.getId()) {
            // Passes category, devno and the current alarmState. This launch shares REQUESTCODE
            // with the settings launch, so onActivityResult treats both results alike.
            case R.id.tv_history:
                intent = new Intent(this, In4HistoryActivity.class);
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                intent.putExtra("alarm", alarmState);
                UIUtils.startActivityForResult(intent,REQUESTCODE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.title_image_right:
                intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void initData() {
        tvHistory.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so DeviceObject events reach this screen
        // for its whole lifetime.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        String data = getIntent().getStringExtra("data");
        LogUtils.d("RGB =============" + data);
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            // A homeId of 0 shows the add icon with the category name; any other homeId shows the
            // settings icon with the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());
        }
    }

    /**
     * Any RESULT_OK result is handled whatever its request code. On delete, finish() is requested;
     * the returned "data" JSON is still parsed afterwards and refreshes the title, the icon and
     * the online/alarm display.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            boolean delete = data.getBooleanExtra("delete", false);
            if (delete) {
                finish();
            }
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                }
            }
            setSwitch(databean.getDeviceObject());
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            // Takes the statistic whose statevalue equals alarmState. If none matches, ALLNUM
            // is 0.
            case 137:
                GroupValue groupValue = (GroupValue) object;
                ALLNUM = 0;
                for (int i = 0; i < groupValue.getData().size(); i++) {
                    if (groupValue.getData().get(i).getStatevalue().equals(alarmState)) {
                        ALLNUM = groupValue.getData().get(i).getStatistics();
                    }
                }


                tvTodaynum.setText("今日触发: " + ALLNUM + "次");
                break;
        }
    }

    @Override
    public void onfailed(int code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives device state updates on the main thread and applies only those whose devno equals
     * this device's devno.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("name=========" + IN4Activity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(object));
        String devno = object.getDevno();
        String tdevno = databean.getDevNo();
        if (tdevno.equals(devno)) {
            LogUtils.d("更改状态=" + object.getState());
            setSwitch(object);
        }
    }

    /**
     * Refreshes today's count each time the screen returns to the foreground. It queries the
     * "state" key up to the current time, and the answer arrives as result 137.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String keyCode = "state";

        String endtime = TimeUtil.getcurrentTime2();

        myPresenter.groupvaluestates(databean.getCategory(), databean.getDevNo(), keyCode, endtime);

    }
}
