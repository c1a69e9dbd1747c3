/*
 * Shows the detail screen for one switch or breaker device, built from a JSON device record passed
 * in the launching intent. initData parses that record and picks panels by home binding and
 * category. setShowData then asks the presenter for breaker status or power statistics, and
 * setSwitch and setBgState paint online state, on/off colour and work mode. Presenter results come
 * back to onSuccess by task id and fill the readouts, warning icons, today's usage and the
 * countdown banner. Live DeviceObject updates arrive through EventBus on the main thread, and taps
 * send on/off commands over MQTT; the fields STATE, STATEGATEWAY and first carry state between
 * these paths.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.CountDownTime;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.W1Status;
import com.solrelin.wywl.wygateway.bean.ZSPDevicestates;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.GetImageUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.RippleLayout;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.TimeRunTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the home-data view contract, so the presenter built in initPresenter reports back
 * through onSuccess and onfailed with a numeric task id.
 */
public class SwitchActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.iv_dingshi)
    ImageView ivDingshi;
    @BindView(R.id.iv_timedown)
    ImageView ivTimedown;
    @BindView(R.id.iv_data)
    ImageView ivData;
    @BindView(R.id.riplayout)
    RippleLayout riplayout;
    @BindView(R.id.lt_bg)
    ConstraintLayout ltBg;
    /**
     * Device record parsed from the intent's "data" JSON and replaced by settings or countdown
     * results; each matching EventBus event swaps in its DeviceObject.
     */
    private DeviceDateBean databean;
    /**
     * Last painted on/off state, 1 on and 0 off; it picks the command a switch tap sends and the
     * direction of the background animation, and going offline resets it to 0.
     */
    private int STATE;
    /**
     * 1 while the device object reports connected, 0 when it is missing or offline; it is passed
     * to the timing screen and blocks opening the countdown screen while 0.
     */
    private int STATEGATEWAY;
    private Context context;
    private SignDialog signDialog;
    /**
     * While true, the next state paint sets the background colour directly without animating; it
     * is cleared after that paint and set true again when the device goes offline.
     */
    private boolean first = true;
    /**
     * Request code for the settings screen; onActivityResult does not check request codes, so
     * settings and countdown results are handled alike.
     */
    private static final int REQUESTCODE = 110;
    private static final int REQUESTCODE_COUNTDOWN = 111;
    @BindView(R.id.countdown_textview)
    TimeRunTextView countdownTextview;
    @BindView(R.id.line_data)
    View lineData;
    @BindView(R.id.viewv)
    View viewv;
    @BindView(R.id.vieww)
    View vieww;
    @BindView(R.id.tv_an)
    TextView tvAn;
    @BindView(R.id.tv_v)
    TextView tvV;
    @BindView(R.id.tv_kw)
    TextView tvKw;
    @BindView(R.id.lt_rcbcontent)
    LinearLayout ltRcbcontent;
    /**
     * Built once, on the first status result whose warning-icon list is non-empty; later results
     * only refresh its data.
     */
    private CommonRecyclerViewAdapter<W1Status.DataBean.WarnIconsBean> adapter;
    /**
     * Initial backing list for the adapter; displayed icons come from refreshDatas.
     */
    private List<W1Status.DataBean.WarnIconsBean> mDatas = new ArrayList<>();
    @BindView(R.id.rt_singlep)
    RelativeLayout rtSinglep;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_todayuse)
    TextView tvTodayuse;
    @BindView(R.id.lt_switch)
    LinearLayout ltSwitch;
    /**
     * Countdown seconds still remaining, computed in onSuccess from the countdown detail.
     */
    private int time;
    @BindView(R.id.lt_data)
    LinearLayout ltData;
    @BindView(R.id.lt_countdown)
    LinearLayout ltCountdown;
    @BindView(R.id.tv_state_countdown)
    TextView tvStateCountdown;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_wmode)
    TextView tvWmode;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.lt_todayuse)
    LinearLayout ltTodayuse;
    /**
     * Running sum of today's usage values; it is reset to 0 before each statistics result is added
     * up.
     */
    private float todayuseAll = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switch;
    }

    @Override
    protected void initData() {

        // The launching screen must supply the device record as JSON under "data"; if parsing
        // yields null, no view is set up.
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        if (databean != null) {
            // homeId 0 means the device is not bound to a home: the title shows the category name,
            // every data panel is hidden, and the off image on a closed background is shown
            // without animation.
            if (databean.getHomeId() == 0) {//没有绑定家庭
                titleBar.titleMiddle.setText(databean.getCategoryName());
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                ltBg.setBackgroundResource(R.color.bg_switchclose);
                first = false;
                rtSinglep.setVisibility(View.GONE);
                ltSwitch.setVisibility(View.GONE);
                ltTodayuse.setVisibility(View.GONE);
                ltRcbcontent.setVisibility(View.GONE);
                ivSwitch.setImageResource(GetImageUtils.getImageOff(databean.getCategory(), databean.getProtoInfo()));
            } else {//绑定了家庭
                titleBar.titleMiddle.setText(databean.getDevName());
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                DeviceObject object = databean.getDeviceObject();
                // setShowData runs before setSwitch, because setSwitch and setBgState hide panels
                // when the device is offline; in that case the offline hiding overrides the
                // category's visibility choices.
                setShowData();
                if (object != null) {//有deviceObject对象
                    setSwitch(object);
                } else {
                    ltBg.setBackgroundResource(R.color.bg_switchclose);
                    first = false;
                }
            }
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        this.context = this;
        // Registration must be matched by the unregister in onDestroy so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // Clicks on these five views are dispatched to onChildClick2 by view id.
        ViewUtils.setOnClickListeners(this, ivSwitch, ivDingshi, ivTimedown, ivData, tvHelp);
    }

    private void setSwitch(DeviceObject object) {
        // A null object or a connected value of 0 shows the offline overlay.
        if (object != null && object.getConnected() != 0) {//设备在线
            includeOutline.setVisibility(View.GONE);
        } else {
            includeOutline.setVisibility(View.VISIBLE);
        }
        // An unbound device keeps the add icon and hides its control panels even when online.
        if (databean.getHomeId() == 0) {//未绑定家庭
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
            ltSwitch.setVisibility(View.GONE);
            ltTodayuse.setVisibility(View.GONE);
            rtSinglep.setVisibility(View.GONE);
            ltCountdown.setVisibility(View.GONE);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        }
        setBgState(object);
    }

    /**
     * Chooses panels by category. E1 and MCB request both power statistics (task 45) and breaker
     * status; the breaker family requests breaker status only; SWT and unknown categories return
     * before any request.
     */
    private void setShowData() {
        if (databean.getCategory().equals("E1") || databean.getCategory().equals("MCB")) {
            rtSinglep.setVisibility(View.VISIBLE);
            ltSwitch.setVisibility(View.VISIBLE);
            ltRcbcontent.setVisibility(View.GONE);
            ltTodayuse.setVisibility(View.VISIBLE);
            myPresenter.deviceStatistics(HomePageFragment.HOOMID, databean.getCategory(), databean.getDevNo(), "power");
        } else if ("QF1 QF3 RCB1 RCB3 W3QF1 W3QF3 W3RCB1 W3RCB3 W3S".contains(databean.getCategory())) {
            rtSinglep.setVisibility(View.VISIBLE);
            ltTodayuse.setVisibility(View.GONE);
            ltData.setVisibility(View.VISIBLE);
            lineData.setVisibility(View.VISIBLE);
            ltSwitch.setVisibility(View.VISIBLE);
            ltRcbcontent.setVisibility(View.VISIBLE);
        } else if (databean.getCategory().equals("SWT")) {
            ltRcbcontent.setVisibility(View.GONE);
            rtSinglep.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the switch row's space in the layout while hiding it, unlike GONE in
            // the other branches.
            ltSwitch.setVisibility(View.INVISIBLE);
            ltTodayuse.setVisibility(View.GONE);
            ltData.setVisibility(View.GONE);
            lineData.setVisibility(View.GONE);
            return;
        } else {
            rtSinglep.setVisibility(View.GONE);
            ltSwitch.setVisibility(View.GONE);
            ltTodayuse.setVisibility(View.GONE);
            ltCountdown.setVisibility(View.GONE);
            ltRcbcontent.setVisibility(View.GONE);
            ltData.setVisibility(View.GONE);
            lineData.setVisibility(View.GONE);
            return;
        }
        getRcbData();
    }

    //获取中间窄带的数据
    private void getRcbData() {
        // The result arrives in onSuccess as task 120 and feeds setRcbStatus.
        myPresenter.breakerStatus(databean.getCategory(), databean.getDevNo());
    }

    //设置开关的背景色
    private void setBgState(DeviceObject object) {
        // Stops the ripple a switch tap started, so the next state update, whether from an event
        // or initData, ends the in-progress display.
        riplayout.stopRippleAnimation();
        // Offline: the state fields are reset, panels are hidden and the switch is disabled;
        // returning here skips the colour and mode logic.
        if (object == null || object.getConnected() == 0) {//设备不在线
            first = true;
            STATE = 0;
            STATEGATEWAY = 0;
            ltTodayuse.setVisibility(View.GONE);
            ltSwitch.setVisibility(View.GONE);
            ltCountdown.setVisibility(View.GONE);
            ltRcbcontent.setVisibility(View.GONE);
            tvWmode.setVisibility(View.GONE);
            ivSwitch.setImageResource(R.mipmap.device_outline);
            ivSwitch.setEnabled(false);
            return;
        } else {
            STATEGATEWAY = 1;
            ivSwitch.setImageResource(GetImageUtils.getImage(databean.getCategory(), databean.getProtoInfo()));
        }
        // A null state leaves STATE and the background as they were.
        if (object.getState() != null) {
            if (object.getState() == 1) {
                // The first paint sets the colour directly; after that the animation runs only on
                // a real change from STATE 0, so repeated state-1 events do not re-animate.
                if (first) {
                    ltBg.setBackgroundResource(R.color.bg_switchopen);
                    first = false;
                } else if (STATE == 0) {
                    //亮灭环境色
                    ValueAnimator animator = ObjectAnimator.ofInt(ltBg, "backgroundColor", 0xff525c66, 0xff19988f);
                    animator.setDuration(500);
                    // ArgbEvaluator interpolates each colour channel separately; a plain int
                    // interpolation between the two packed ARGB values would pass through
                    // unrelated colours.
                    animator.setEvaluator(new ArgbEvaluator());
                    animator.setRepeatCount(0);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                }
                // Recorded after painting so the next update compares against this state.
                STATE = 1;
            } else {
                // The off image is set first; the W3 mode block below may still replace it.
                ivSwitch.setImageResource(GetImageUtils.getImageOff(databean.getCategory(), databean.getProtoInfo()));
                if (first) {
                    ltBg.setBackgroundResource(R.color.bg_switchclose);
                    first = false;
                } else if (STATE == 1) {
                    //亮灭环境色
                    ValueAnimator animator = ObjectAnimator.ofInt(ltBg, "backgroundColor", 0xff19988f, 0xff525c66);
                    animator.setDuration(500);
                    animator.setEvaluator(new ArgbEvaluator());
                    animator.setRepeatCount(0);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                }
                STATE = 0;
            }
        }
        // Only W3 categories show a work mode. Mode 0 (automatic) enables the switch, any other
        // mode disables it, and either way the mode image replaces the on/off image set above; a
        // null mode leaves the image and enabled state unchanged.
        if (databean.getCategory().equals("W3QF1") || databean.getCategory().equals("W3QF3") || databean.getCategory().equals("W3RCB1") || databean.getCategory().equals("W3RCB3") || databean.getCategory().equals("W3S")) {
            tvWmode.setVisibility(View.VISIBLE);
            if (object.getWmode() != null) {
                if (object.getWmode() == 0) {
                    tvWmode.setText("自动模式");
                    ivSwitch.setEnabled(true);
                    ivSwitch.setImageResource(R.mipmap.switch_originstate);
                } else {
                    tvWmode.setText("手动模式");
                    ivSwitch.setEnabled(false);
                    ivSwitch.setImageResource(R.mipmap.switch_handmode);
                }
            }
        } else {
            tvWmode.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        Intent intent;
        // Routes taps by view id; the title's right icon opens settings for a result, and the two
        // "for result" launches come back through onActivityResult.
        switch (view.getId()) {
            case R.id.iv_dingshi:
                intent = new Intent(this, TimingActicity.class);
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                intent.putExtra("stategateway", STATEGATEWAY);
                UIUtils.startActivity(intent);
                break;
            case R.id.iv_timedown:
                // While offline, the countdown screen is refused with a toast.
                if (STATEGATEWAY == 0) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.deviceoutline_cannotoperation));
                    return;
                }
                intent = new Intent(this, CountDownActivity.class);

                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                UIUtils.startActivityForResult(intent, REQUESTCODE_COUNTDOWN);
                break;
            case R.id.iv_data:
                intent = new Intent(this, WDateTimingActivity.class);
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                // The whole device record is serialized so the next screen gets the same data this
                // screen holds.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivity(intent);
                break;
            case R.id.iv_switch://开关
                // Breaker categories confirm through a dialog before sending; other categories
                // send at once. Both show the in-progress image and start the ripple, and the
                // ripple stops at the next setBgState.
                switch (databean.getCategory()) {
                    case "QF1":
                    case "QF3":
                    case "RCB1":
                    case "RCB3":
                    case "W3QF1":
                    case "W3QF3":
                    case "W3RCB1":
                    case "W3RCB3":
                    case "W3S":
                        controlDevice(STATE);
                        break;
                    default:
                        ivSwitch.setImageResource(GetImageUtils.getImageDoing(databean.getCategory(), databean.getProtoInfo()));
                        riplayout.startRippleAnimation();
                        // The command is always the opposite of STATE: 0 sends 1, 1 sends 0.
                        if (STATE == 0) {//设备关闭,发送打开指令
                            turn(1);
                        } else {//设备已打开，发送关闭指令
                            turn(0);
                        }
                        break;
                }
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.title_image_right:
                //设置
                intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    //控制开关
    private void controlDevice(int state) {
        // state is the current STATE. For 0 the dialog asks to close the breaker and confirming
        // sends turn(1); for any other value it asks to open it and sends turn(0).
        String contentstr = "";
        String rightText = "";
        if (state == 0) {
            contentstr = "确定要闭合吗?";
            rightText = "闭合";
        } else {
            contentstr = "确定要断开吗?";
            rightText = "断开";
        }
        // Kept in a field so the button listeners inside the builder can dismiss the same dialog.
        signDialog = new SignDialog.Builder(context)
                .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                .setContentText(contentstr)
                .setRightText(rightText)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling only dismisses; no command is sent and the image stays as it
                        // was.
                        signDialog.dismiss();
                    }
                })
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signDialog.dismiss();
                        ivSwitch.setImageResource(GetImageUtils.getImageDoing(databean.getCategory(), databean.getProtoInfo()));
                        riplayout.startRippleAnimation();
                        if (state == 0) {
                            turn(1);
                        } else {
                            turn(0);
                        }
                    }
                }).create();
        signDialog.show();
    }

    //mqtt开关控制
    private void turn(int i) {
        // i is the target state, 1 on and 0 off.
        LogUtils.d("开关控制===================" + i);
        // Sends one MQTT command for each ability of type 2 with identity "turn", so several
        // matches send several commands. With none, nothing is sent and the ripple keeps running
        // until the next state update.
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if (databean.getAbilities().get(j).getAbilityType() == 2 && databean.getAbilities().get(j).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry an intent are handled.
        if (resultCode == RESULT_OK && data != null) {
            // finish does not return, so the lines below still run on the returned data.
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            String sc = data.getStringExtra("data");
            databean = JsonUtils.parseJsonToBean(sc, DeviceDateBean.class);
            // Type 2 closes this screen before the new record is applied to the views.
            if (data.getIntExtra("type", 0) == 2) {
                finish();
                return;
            }
            if (databean != null) {
                // The switch is repainted only when the returned record has a device object; the
                // title is updated either way.
                if (databean.getDeviceObject() != null) {
                    setSwitch(databean.getDeviceObject());
                }
                if (databean.getHomeId() == 0) {//未绑定
                    titleBar.titleMiddle.setText(databean.getCategoryName());
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN delivery lets the handler change views directly; it receives every posted DeviceObject
     * and filters by device number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("name=========" + SwitchActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(object));
        // Only an event whose devno equals this device's number updates this screen. Each matching
        // event re-runs setShowData, which requests breaker status or statistics again.
        if (object.getDevno().equals(databean.getDevNo())) {
            LogUtils.d("更改状态=" + object.getState() + "=" + object.getDevno());
            // Storing the object keeps the record current for later taps and for the JSON passed
            // to other screens.
            databean.setDeviceObject(object);
            setShowData();
            setSwitch(object);
        }
    }

    /**
     * Runs on every resume, including the return from the countdown screen, so the banner reflects
     * the latest countdown; the result comes back as task 72.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //查询是否有倒计时
        myPresenter.countdownDetail(databean.getCategory(), databean.getDevNo());
    }

    @Override
    public void onSuccess(int taskid, Object o) {
        // Task ids match the presenter requests: 120 breaker status, 45 usage statistics, 72
        // countdown detail; other ids are ignored.
        switch (taskid) {
            case 120://获取RCB状态,是否合闸
                setRcbStatus((W1Status) o);
                break;
            case 45://当日用量
                ZSPDevicestates zspDevicestates = (ZSPDevicestates) o;
                todayuseAll = 0;
                // Empty entries are skipped and the rest are summed. For example "1.5", "" and
                // "2.25" give 3.75, which DoubleUtils.getDouble formats for display.
                for (int i = 0; i < zspDevicestates.getData().size(); i++) {
                    if (!TextUtils.isEmpty(zspDevicestates.getData().get(i))) {
                        float todayuse = Float.parseFloat(zspDevicestates.getData().get(i));
                        todayuseAll += todayuse;
                    }
                }
                tvTodayuse.setText(DoubleUtils.getDouble(todayuseAll));
                break;
            case 72://倒计时详情
                CountDownTime countDownTime = (CountDownTime) o;
                // Seconds since the epoch, compared with the countdown's start time in seconds.
                long nowTime = System.currentTimeMillis() / 1000;
                // This local time shadows the field; the field is written through this.time below.
                int time = (int) (nowTime - countDownTime.getData().getStarttime());
                // The banner shows only when the countdown is still running and its status is
                // "userStart". Example: start 1000, now 1030 and timespan 60 give 30 s elapsed,
                // which is under 60, so 30 s remain.
                if (time < countDownTime.getData().getTimespan() && countDownTime.getData().getStatus().equals("userStart")) {
                    ltCountdown.setVisibility(View.VISIBLE);
                    this.time = countDownTime.getData().getTimespan() - time;
                    // "TurnOn" shows the "opens later" text; any other value shows the "closes
                    // later" text.
                    if (countDownTime.getData().getTodo().equals("TurnOn")) {
                        tvStateCountdown.setText(UIUtils.getString(context, R.string.lateropen));
                    } else {
                        tvStateCountdown.setText(UIUtils.getString(context, R.string.laterclose));
                    }
                    countdownTextview.startTime(this.time, "2");
                    // A new listener is set on each countdown result.
                    countdownTextview.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {

                        }

                        @Override
                        public void onTimeEnd() {
                            // Posted with runOnUiThread so the banner is hidden on the main
                            // thread, whatever thread the timer calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ltCountdown.setVisibility(View.GONE);
                                    UIUtils.showToast(UIUtils.getString(context, R.string.countdown_timeend));
                                }
                            });

                        }
                    });
                } else {
                    ltCountdown.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }


    /**
     * Failures are ignored; views keep their previous values and the countdown banner is not
     * changed.
     */
    @Override
    public void onfailed(int taskid, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Fills the readouts first, then the warning icons.
     */
    private void setRcbStatus(W1Status w1Status) {
        setDyDl(w1Status);
        initAdapter(w1Status);
    }


    private void setDyDl(W1Status w1Status) {
        // With a null states list, all three readouts are left untouched.
        if (w1Status.getData().getStates() != null) {
            float dl = 0;
            float dy = 0;
            float gl = 0;
            // Entry 0 fills the first readout, entry 1 the second with its divider, entry 2 the
            // third with its divider; a missing entry hides its view and divider.
            if (w1Status.getData().getStates().size() > 0) {
                tvAn.setVisibility(View.VISIBLE);
                BigDecimal b1 = new BigDecimal(w1Status.getData().getStates().get(0).getScaleFactor());
                BigDecimal b2 = new BigDecimal(w1Status.getData().getStates().get(0).getValue());
                // Each reading is scaleFactor times value, multiplied as BigDecimal. For example
                // 0.1 × 2305 shows 230.5, followed by the unit and then the entry name on a new
                // line.
                dl = b1.multiply(b2).floatValue();
                tvAn.setText(DoubleUtils.get2Double(dl) + w1Status.getData().getStates().get(0).getUnit() + "\n" + w1Status.getData().getStates().get(0).getName());
            } else {
                tvAn.setVisibility(View.GONE);
            }
            if (w1Status.getData().getStates().size() > 1) {
                tvV.setVisibility(View.VISIBLE);
                viewv.setVisibility(View.VISIBLE);
                BigDecimal b3 = new BigDecimal(w1Status.getData().getStates().get(1).getScaleFactor());
                BigDecimal b4 = new BigDecimal(w1Status.getData().getStates().get(1).getValue());
                dy = b3.multiply(b4).floatValue();
                tvV.setText(DoubleUtils.get2Double(dy) + w1Status.getData().getStates().get(1).getUnit() + "\n" + w1Status.getData().getStates().get(1).getName());
            } else {
                tvV.setVisibility(View.GONE);
                viewv.setVisibility(View.GONE);
            }

            if (w1Status.getData().getStates().size() > 2) {
                tvKw.setVisibility(View.VISIBLE);
                vieww.setVisibility(View.VISIBLE);
                BigDecimal b5 = new BigDecimal(w1Status.getData().getStates().get(2).getScaleFactor());
                BigDecimal b6 = new BigDecimal(w1Status.getData().getStates().get(2).getValue());
                gl = b5.multiply(b6).floatValue();
                tvKw.setText(DoubleUtils.get2Double(gl) + w1Status.getData().getStates().get(2).getUnit() + "\n" + w1Status.getData().getStates().get(2).getName());
            } else {
                tvKw.setVisibility(View.GONE);
                vieww.setVisibility(View.GONE);
            }
        }
    }


    private void initAdapter(W1Status w1Status) {
        // A null or empty icon list changes nothing, so any icons shown earlier stay visible.
        if (w1Status != null && w1Status.getData().getWarnIcons() != null && w1Status.getData().getWarnIcons().size() > 0) {
            if (adapter == null) {
                adapter = new CommonRecyclerViewAdapter<W1Status.DataBean.WarnIconsBean>(this, mDatas) {
                    @Override
                    public int getLayoutViewId(int viewType) {
                        return R.layout.item_homepage_switch;
                    }

                    @Override
                    public void convert(CommonRecyclerViewHolder holder, W1Status.DataBean.WarnIconsBean dataBean, int position) {
                        holder.setImage(R.id.iv_qianya, dataBean.getIcon());

                    }
                };
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                GridLayoutManager layoutManager;
                // The column count is set only when the adapter is first built. Above 7 icons they
                // wrap into two rows: 9 icons give (9 + 1) / 2 = 5 columns (5 + 4); up to 7 icons
                // fit one row, such as 5 columns for 5 icons.
                if (w1Status.getData().getWarnIcons().size() > 7) {
                    layoutManager = new GridLayoutManager(this, (w1Status.getData().getWarnIcons().size() + 1) / 2);
                } else {
                    layoutManager = new GridLayoutManager(this, w1Status.getData().getWarnIcons().size());
                }

                recyclerView.setLayoutManager(layoutManager);
                // The decoration is added only with the adapter, once, so spacing does not stack
                // on later refreshes.
                recyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(8)));
                recyclerView.setAdapter(adapter);
            }
            adapter.refreshDatas(w1Status.getData().getWarnIcons(), true);
        }
    }

    /**
     * 设置Item间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, converted from 8 dp by the caller.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        //获取Item偏移量
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets bottom and left spacing. Items in the first column of each row have
            // their left spacing removed.
            outRect.bottom = space;
            //格子都设一个左边和底部的间距
            outRect.left = space;
            //每行第一个格子，把左边距设为0
            if (parent.getChildLayoutPosition(view) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == 0) {
                // Example with 5 spans: positions 0 and 5 give remainder 0, so they lose their
                // left gap. The cast holds because initAdapter always installs a
                // GridLayoutManager.
                outRect.left = 0;
            }
        }
    }
}
