/*
 * Shows and controls one floor-heating device. initData reads the device record from the intent's
 * JSON, and setSwitch draws one of three states from its DeviceObject: offline, powered on or
 * powered off. Clicks and popup choices send commands through MqttSwitchUtils, using the topic and
 * payload templates of matching abilities. The screen itself changes only when a DeviceObject
 * report for this device arrives on EventBus; the activity stores it, redraws, and reposts a copy
 * of the record as a sticky event. Holding the plus or minus icon starts a repeat thread that
 * posts step messages to the handler, and releasing it schedules the setpoint send one second
 * later.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.FHTDevparamsConfig;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NumConvertUtil;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地暖
 */
public class FloorHeatingActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.viewsdbg)
    View viewsdbg;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_mode_shoudong)
    TextView tvModeShoudong;
    @BindView(R.id.tv_mode_shiduan)
    TextView tvModeShiduan;
    @BindView(R.id.tv_electric)
    TextView tvElectric;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_childclock)
    TextView tvChildclock;
    /**
     * Reused as a short notice line for child-lock changes and the period-mode warning; handler
     * message 0 hides it two seconds after it is shown.
     */
    @BindView(R.id.tv_nosetsdmode)
    TextView tvNosetsdmode;
    @BindView(R.id.constraint_content)
    ConstraintLayout constraintContent;
    @BindView(R.id.tv_current_wd)
    TextView tvCurrentWd;
    @BindView(R.id.tv_current_setwd)
    TextView tvCurrentSetwd;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    /**
     * Holds the views that are visible only while the device is online and powered on.
     */
    @BindView(R.id.group_online)
    Group groupOnline;
    @BindView(R.id.iv_shiduan_edit)
    ImageView ivShiduanEdit;
    @BindView(R.id.iv_shoudong_add)
    ImageView ivShoudongAdd;
    @BindView(R.id.iv_shoudong_delete)
    ImageView ivShoudongDelete;

    @BindView(R.id.tv_allready_close)
    TextView tvAllreadyClose;
    /**
     * Made visible only in the offline branch of setSwitch and hidden in every online render.
     */
    @BindView(R.id.include_outline)
    View includeOutline;
    /**
     * Set in initData and replaced on every report and settings result. setMode, turn,
     * setCcontrol, setStetemp and the report handler dereference it without a null check.
     */
    private DeviceDateBean databean;
    /**
     * Created on the first mode-button press and reused afterwards; setModePopupWindow re-attaches
     * its listeners each time it is shown.
     */
    private CommonPopupWindow modePopupWindow;
    private static final int REQUESTCODE = 110;
    private static final int REQUESTCODESHIDUAN = 112;
    /**
     * Updated only when a report arrives while the device is on with mode "0" or "1", and read to
     * preselect a radio button in the mode popup.
     */
    private int MODE;//0手动1时段
    /**
     * Also forced to 0 while offline, so the switch button asks for power on (1) whenever the last
     * render was not the powered-on one.
     */
    private int STATE;//开关机0关机1开机
    /**
     * Last child-lock value reported by the device; the child-lock click sends the opposite value.
     */
    private int ChildClock;//儿童锁
    /**
     * One-shot flag. It is set only by the child-lock click and cleared at the start of every
     * click and at the end of every setSwitch, so the lock notice appears only on the first render
     * after that click.
     */
    private boolean SHOWTONGSUO;//是否显示童锁
    /**
     * Setpoint in degrees Celsius, changed locally in 0.5 steps and held between 5.0 and 35.0 by
     * the step guards. Manual-mode reports overwrite it.
     */
    private double CurrentTem = 18.0;

    /**
     * Created in a field initializer, so it runs on the thread that built the activity, and the
     * repeat thread posts its messages here. Message 0 hides the notice, 1 applies one hold step,
     * and 2 sends the setpoint.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvNosetsdmode.setVisibility(View.GONE);
                    break;
                case 1:
                    // The held button's id picks the direction, with the same bounds as a click:
                    // from 34.5 one more step gives 35.0 and further steps do nothing.
                    if (onlonclickId == R.id.iv_shoudong_add) {
                        if (CurrentTem < 35.0)
                            CurrentTem += 0.5;
                    } else {
                        if (CurrentTem > 5.0)
                            CurrentTem -= 0.5;
                    }
                    // String concatenation of the double gives text such as "22.5", or "22.0" for
                    // a whole value.
                    tvCurrentSetwd.setText(CurrentTem + "");
                    break;
                case 2:
                    LogUtils.d("CurrentTem======" + CurrentTem);
                    // Sends whatever CurrentTem holds when the message is handled, so steps that
                    // landed before it are included.
                    setStetemp(CurrentTem);
                    break;

            }
            return false;
        }
    });
    /**
     * Read by the repeat thread in its loop condition; cleared on release, on cancel and in
     * onDestroy.
     */
    private boolean onlonclick;
    /**
     * View id of the pressed icon, recorded on ACTION_DOWN and read by message 1 to choose between
     * adding and subtracting.
     */
    private int onlonclickId;
    /**
     * The repeat thread of the latest press; an older thread stops once it is no longer this one.
     */
    private volatile Thread repeatThread;
    /**
     * Per-slot setpoint strings in degrees. tranFormHex replaces them from periodtemp: slots 1 to
     * 6 form the weekday schedule and slots 7 and 8 the rest-day schedule.
     */
    private String timeTemp1 = "20.0";
    private String timeTemp2 = "15.0";
    private String timeTemp3 = "15.0";
    private String timeTemp4 = "15.0";
    private String timeTemp5 = "22.0";
    private String timeTemp6 = "15.0";
    private String timeTemp7 = "22.0";
    private String timeTemp8 = "15.0";
    /**
     * Slot start times as hour*100+minute, so 1130 means 11:30. setSwitch compares them with
     * TimeUtil.getTimeHour().
     */
    private int timeHour1 = 600;
    private int timeHour2 = 800;
    private int timeHour3 = 1130;
    private int timeHour4 = 1230;
    private int timeHour5 = 1700;
    private int timeHour6 = 2200;
    private int timeHour7 = 600;
    private int timeHour8 = 2200;
    /**
     * Parsed again from databean's devParams each time it is needed rather than kept in sync with
     * it.
     */
    private FHTDevparamsConfig fhtDevparamsConfig;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_floorheat;
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        SHOWTONGSUO = false;
        Intent intent;
        switch (v.getId()) {
            case R.id.title_image_right:
                intent = new Intent(FloorHeatingActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                // Opens settings with the device JSON; the result comes back under REQUESTCODE.
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_electric:
                intent = new Intent(FloorHeatingActivity.this, FloorElectricityActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivity(intent);
                break;
            case R.id.tv_childclock:
                SHOWTONGSUO = true;
                // Sends the opposite of the last reported lock. The icon and notice change only
                // when the device reports back.
                if (ChildClock == 0) {
                    setCcontrol(1);
                } else {
                    setCcontrol(0);
                }
                break;
            case R.id.iv_shiduan_edit:
                intent = new Intent(FloorHeatingActivity.this, FloorTimesModeActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                // Opens the period editor; its result returns the new devParams under
                // REQUESTCODESHIDUAN.
                UIUtils.startActivityForResult(intent, REQUESTCODESHIDUAN);
                break;
            case R.id.tv_switch:
                // The label and icon of this button do not change here; they follow the next
                // report.
                if (STATE == 0) {
                    turn(1);

                } else {
                    turn(0);

                }
                break;
            case R.id.tv_mode:
                // Opens the popup with the current mode preselected.
                setModePopupWindow(MODE);
                break;
            case R.id.iv_shoudong_add:
                // Changes only the local value and its label by 0.5 within 5.0 to 35.0. Nothing is
                // sent from this branch.
                if (CurrentTem < 35.0) {
                    CurrentTem += 0.5;
                    tvCurrentSetwd.setText(CurrentTem + "");
                }
                break;
            case R.id.iv_shoudong_delete:
                if (CurrentTem > 5.0) {
                    CurrentTem -= 0.5;
                    tvCurrentSetwd.setText(CurrentTem + "");
                }
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        // The record must arrive as JSON under "data"; setData tolerates a null result, but the
        // touch handlers and commands later need it.
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        setData();
        // Touch listeners drive the hold-to-repeat steps of onTouch and are added next to the
        // click listeners that initView sets on the same icons.
        ivShoudongDelete.setOnTouchListener(this);
        ivShoudongAdd.setOnTouchListener(this);
    }


    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroy, so reports reach
        // onMessageEventAsync only while the screen exists.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, tvHelp, ivShiduanEdit, tvSwitch, tvElectric, tvMode, tvChildclock, ivShoudongDelete, ivShoudongAdd);
        tvModeShiduan.setAlpha(0.6f);
    }

    private void setData() {
        // A homeId of 0 shows the category name with the add icon; any other homeId shows the
        // device name with the settings icon. The device state is then drawn through setSwitch.
        if (databean != null) {
            if (databean.getHomeId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            }
            setSwitch(databean.getDeviceObject());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and a true "delete" extra closes this screen
        // whatever the request code.
        if (resultCode == RESULT_OK) {
            boolean delete = data.getBooleanExtra("delete", false);
            if (!delete) {
                switch (requestCode) {
                    case REQUESTCODE:
                        // Replaces the whole record with the one returned by settings.
                        databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                        String devParams = databean.getDevParams();
                        if (devParams != null) {
                            databean.setDevParams(devParams);
                            // Round-trips the record through JSON so the sticky event carries a
                            // separate copy of it.
                            DeviceDateBean databeanEven = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean), DeviceDateBean.class);
                            EventBus.getDefault().postSticky(databeanEven);
                            fhtDevparamsConfig = JsonUtils.parseJsonToBean(databean.getDevParams(), FHTDevparamsConfig.class);
                            // A non-zero workmode in devParams sends a request for period mode
                            // (1); zero sends manual mode (0).
                            if (fhtDevparamsConfig.getWorkmode() != 0) {
                                setMode(1);
                            } else {
                                setMode(0);
                            }
                        }
                        int status = data.getIntExtra("type", 0);
                        // A "type" extra of 2 closes the screen; any other value, including a
                        // missing one (0), redraws the title and state.
                        if (status != 2) {
                            setData();
                        } else {
                            finish();
                        }
                        break;
                    case REQUESTCODESHIDUAN://时段返回值
                        // Only devParams comes back here, so the rest of the record is kept and
                        // just that field is replaced.
                        String dev = data.getStringExtra("devParams");
                        if (dev != null) {
                            databean.setDevParams(dev);
                            DeviceDateBean databeanEven = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean), DeviceDateBean.class);
                            EventBus.getDefault().postSticky(databeanEven);
                            fhtDevparamsConfig = JsonUtils.parseJsonToBean(databean.getDevParams(), FHTDevparamsConfig.class);
                            if (fhtDevparamsConfig.getWorkmode() != 0) {
                                setMode(1);
                            } else {
                                setMode(0);
                            }
                        }

                        break;
                }
            } else {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops report delivery to this activity.
        EventBus.getDefault().unregister(this);
        // Ends a repeat thread still running from a press that got no release.
        onlonclick = false;
    }

    //接收长连接回传数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("name=========" + FloorHeatingActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(object));
        // Only a report whose devno equals this device number is applied here.
        if (object.getDevno().equals(databean.getDevNo())) {
            LogUtils.d("更改状态=" + object.getState() + "=" + object.getDevno());
            // The report becomes the stored state before drawing, so later commands and the sticky
            // copy reflect it.
            databean.setDeviceObject(object);
            setSwitch(object);
            DeviceDateBean databeanEven = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean), DeviceDateBean.class);
            EventBus.getDefault().postSticky(databeanEven);
        }
    }


    private void setSwitch(DeviceObject deviceObject) {
        // Offline branch: power state 0, mode and setpoint views hidden, the outline view shown,
        // and every control except help dimmed and disabled.
        if (deviceObject == null || deviceObject.getConnected() == 0) {
            STATE = 0;
            Drawable drawable = getResources().getDrawable(R.mipmap.newfly_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSwitch.setCompoundDrawables(null, drawable, null, null);
            groupOnline.setVisibility(View.INVISIBLE);
            tvModeShoudong.setVisibility(View.INVISIBLE);
            tvModeShiduan.setVisibility(View.INVISIBLE);
            ivShoudongAdd.setVisibility(View.INVISIBLE);
            ivShoudongDelete.setVisibility(View.INVISIBLE);
            tvNosetsdmode.setVisibility(View.INVISIBLE);
            ivShiduanEdit.setVisibility(View.INVISIBLE);
            includeOutline.setVisibility(View.VISIBLE);
            constraintContent.setBackgroundResource(R.drawable.device_bg_close);
            tvAllreadyClose.setVisibility(View.GONE);
            tvSwitch.setAlpha(0.5f);
            tvMode.setAlpha(0.5f);
            tvElectric.setAlpha(0.5f);
            tvChildclock.setAlpha(0.5f);
            tvSwitch.setEnabled(false);
            tvMode.setEnabled(false);
            tvElectric.setEnabled(false);
            tvChildclock.setEnabled(false);
        } else {
            tvSwitch.setAlpha(1);
            tvSwitch.setEnabled(true);
            includeOutline.setVisibility(View.INVISIBLE);
            // The lock icon is set from every online report, powered on or not.
            ChildClock = deviceObject.getChildlock();
            if (ChildClock == 0) {
                Drawable drawnoChildclock = getResources().getDrawable(R.mipmap.floor_tongsuo);
                drawnoChildclock.setBounds(0, 0, drawnoChildclock.getMinimumWidth(), drawnoChildclock.getMinimumHeight());
                tvChildclock.setCompoundDrawables(null, drawnoChildclock, null, null);
                // The lock notice appears only after a child-lock click and hides after 2 seconds
                // through message 0.
                if (!SHOWTONGSUO) {
                    tvNosetsdmode.setVisibility(View.INVISIBLE);
                } else {
                    tvNosetsdmode.setVisibility(View.VISIBLE);
                    tvNosetsdmode.setText("童锁已禁用");
                    handler.sendEmptyMessageDelayed(0, 2000);
                }

            } else {
                Drawable drawChildclock = getResources().getDrawable(R.mipmap.floor_tongsuo_clock);
                drawChildclock.setBounds(0, 0, drawChildclock.getMinimumWidth(), drawChildclock.getMinimumHeight());
                tvChildclock.setCompoundDrawables(null, drawChildclock, null, null);
                if (!SHOWTONGSUO) {
                    tvNosetsdmode.setVisibility(View.INVISIBLE);
                } else {
                    tvNosetsdmode.setVisibility(View.VISIBLE);
                    tvNosetsdmode.setText("童锁已启用");
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
            }
            // State 1 is the powered-on branch; any other state value is drawn as powered off.
            if (deviceObject.getState() == 1) {
                STATE = 1;
                Drawable drawable = getResources().getDrawable(R.mipmap.newfly_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSwitch.setCompoundDrawables(null, drawable, null, null);
                tvSwitch.setText("关机");
                tvElectric.setAlpha(1);
                tvMode.setAlpha(1);
                tvChildclock.setAlpha(1);
                tvElectric.setEnabled(true);
                tvMode.setEnabled(true);
                tvChildclock.setEnabled(true);
                constraintContent.setBackgroundResource(R.drawable.newfly_bg_normal);
                tvAllreadyClose.setVisibility(View.INVISIBLE);
                groupOnline.setVisibility(View.VISIBLE);
                // The reported temperature is in hundredths of a degree, for example 2150 becomes
                // 21.5.
                tvCurrentWd.setText("当前温度：" + DoubleUtils.get1Double(deviceObject.getTemperature() / 100d) + "℃");
                // Mode "0" shows the plus and minus icons and takes the setpoint from the report.
                if (deviceObject.getMode().equals("0")) {//手动
                    MODE = 0;
                    ivShiduanEdit.setVisibility(View.INVISIBLE);
                    ivShoudongDelete.setVisibility(View.VISIBLE);
                    ivShoudongAdd.setVisibility(View.VISIBLE);
                    tvModeShoudong.setVisibility(View.VISIBLE);
                    tvModeShiduan.setVisibility(View.INVISIBLE);
                    // The reported setpoint is in tenths, for example 225 becomes 22.5, which
                    // keeps hold steps aligned to it.
                    CurrentTem = deviceObject.getSettemp() / 10.0;
                    tvCurrentSetwd.setText(DoubleUtils.get1Double(CurrentTem));
                } else if (deviceObject.getMode().equals("1")) {//时段
                    MODE = 1;
                    ivShiduanEdit.setVisibility(View.VISIBLE);
                    ivShoudongDelete.setVisibility(View.INVISIBLE);
                    ivShoudongAdd.setVisibility(View.INVISIBLE);
                    tvModeShoudong.setVisibility(View.INVISIBLE);
                    tvModeShiduan.setVisibility(View.VISIBLE);
                    // Without devParams the setpoint label keeps its previous text.
                    if (databean.getDevParams() != null) {
                        fhtDevparamsConfig = JsonUtils.parseJsonToBean(databean.getDevParams(), FHTDevparamsConfig.class);
                        // The slot times and setpoints must be decoded before the current time is
                        // matched against them.
                        tranFormHex(fhtDevparamsConfig.getPeriodtemp());
                        int currenthour = TimeUtil.getTimeHour();
                        LogUtils.d("currenthour=" + currenthour);
                        // Slots are half-open ranges [start, next start). A time before slot 1 or
                        // after slot 6 falls into the last else and uses slot 6. Example: workmode
                        // 3 at 1200 with default times matches 1130 to 1230 and shows timeTemp3. A
                        // workmode other than 1, 2 or 3 leaves the label unchanged.
                        switch (fhtDevparamsConfig.getWorkmode()) {
                            case 1:
                                if (TimeUtil.getWeekInt().equals("00") || TimeUtil.getWeekInt().equals("06")) {//周六日
                                    if (currenthour >= timeHour7 && currenthour < timeHour8) {
                                        tvCurrentSetwd.setText(timeTemp7);
                                    } else {
                                        tvCurrentSetwd.setText(timeTemp8);
                                    }
                                } else {//周一到周五
                                    if (currenthour >= timeHour1 && currenthour < timeHour2) {
                                        tvCurrentSetwd.setText(timeTemp1);
                                    } else if (currenthour >= timeHour2 && currenthour < timeHour3) {
                                        tvCurrentSetwd.setText(timeTemp2);
                                    } else if (currenthour >= timeHour3 && currenthour < timeHour4) {
                                        tvCurrentSetwd.setText(timeTemp3);
                                    } else if (currenthour >= timeHour4 && currenthour < timeHour5) {
                                        tvCurrentSetwd.setText(timeTemp4);
                                    } else if (currenthour >= timeHour5 && currenthour < timeHour6) {
                                        tvCurrentSetwd.setText(timeTemp5);
                                    } else {
                                        tvCurrentSetwd.setText(timeTemp6);
                                    }
                                }
                                break;
                            case 2:
                                // With workmode 2 only week value "00" uses the rest-day slots 7
                                // and 8, while "06" follows the weekday slots.
                                if (TimeUtil.getWeekInt().equals("00")) {//周日
                                    if (currenthour >= timeHour7 && currenthour < timeHour8) {
                                        tvCurrentSetwd.setText(timeTemp7);
                                    } else {
                                        tvCurrentSetwd.setText(timeTemp8);
                                    }
                                } else {
                                    if (currenthour >= timeHour1 && currenthour < timeHour2) {
                                        tvCurrentSetwd.setText(timeTemp1);
                                    } else if (currenthour >= timeHour2 && currenthour < timeHour3) {
                                        tvCurrentSetwd.setText(timeTemp2);
                                    } else if (currenthour >= timeHour3 && currenthour < timeHour4) {
                                        tvCurrentSetwd.setText(timeTemp3);
                                    } else if (currenthour >= timeHour4 && currenthour < timeHour5) {
                                        tvCurrentSetwd.setText(timeTemp4);
                                    } else if (currenthour >= timeHour5 && currenthour < timeHour6) {
                                        tvCurrentSetwd.setText(timeTemp5);
                                    } else {
                                        tvCurrentSetwd.setText(timeTemp6);
                                    }
                                }
                                break;
                            case 3://3：每天
                                if (currenthour >= timeHour1 && currenthour < timeHour2) {
                                    tvCurrentSetwd.setText(timeTemp1);
                                } else if (currenthour >= timeHour2 && currenthour < timeHour3) {
                                    tvCurrentSetwd.setText(timeTemp2);
                                } else if (currenthour >= timeHour3 && currenthour < timeHour4) {
                                    tvCurrentSetwd.setText(timeTemp3);
                                } else if (currenthour >= timeHour4 && currenthour < timeHour5) {
                                    tvCurrentSetwd.setText(timeTemp4);
                                } else if (currenthour >= timeHour5 && currenthour < timeHour6) {
                                    tvCurrentSetwd.setText(timeTemp5);
                                } else {
                                    tvCurrentSetwd.setText(timeTemp6);
                                }
                                break;
                        }
                    }
                }

            } else {
                // Powered-off branch. Only the switch stays enabled so the device can be turned
                // back on.
                STATE = 0;
                constraintContent.setBackgroundResource(R.drawable.device_bg_close);
                groupOnline.setVisibility(View.INVISIBLE);
                tvAllreadyClose.setVisibility(View.VISIBLE);
                ivShiduanEdit.setVisibility(View.INVISIBLE);
                ivShoudongDelete.setVisibility(View.INVISIBLE);
                ivShoudongAdd.setVisibility(View.INVISIBLE);
                tvModeShoudong.setVisibility(View.INVISIBLE);
                tvModeShiduan.setVisibility(View.INVISIBLE);
                Drawable drawable = getResources().getDrawable(R.mipmap.newfly_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSwitch.setCompoundDrawables(null, drawable, null, null);
                tvSwitch.setText("开机");
                tvElectric.setEnabled(false);
                tvMode.setEnabled(false);
                tvChildclock.setEnabled(false);
                tvElectric.setAlpha(0.5f);
                tvMode.setAlpha(0.5f);
                tvChildclock.setAlpha(0.5f);
            }
        }
        // Clears the one-shot flag, so later renders show no lock notice until the lock button is
        // clicked again.
        SHOWTONGSUO = false;
    }

    /**
     * The mode argument only preselects a radio button, and only for 0 or 1.
     */
    private void setModePopupWindow(int mode) {
        if (modePopupWindow == null) {
            modePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_mode);
        }
        // Views come from the same reused window, so these listeners replace the ones from any
        // earlier show.
        modePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View popwindow = modePopupWindow.getMenuView();
        TextView tv_cancle = (TextView) popwindow.findViewById(R.id.tv_cancle);
        ImageView iv_close = (ImageView) popwindow.findViewById(R.id.iv_close);
        RadioButton rb1 = (RadioButton) popwindow.findViewById(R.id.rb1);
        RadioButton rb2 = (RadioButton) popwindow.findViewById(R.id.rb2);
        Drawable drawable = getResources().getDrawable(R.drawable.floor_shoudong_mode);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb1.setCompoundDrawables(null, drawable, null, null);
        rb1.setText("手动模式");
        Drawable drawableshiduan = getResources().getDrawable(R.drawable.floor_shiduan_mode);
        drawableshiduan.setBounds(0, 0, drawableshiduan.getMinimumWidth(), drawableshiduan.getMinimumHeight());
        rb2.setCompoundDrawables(null, drawableshiduan, null, null);
        rb2.setText("时段模式");
        RadioButton rb3 = (RadioButton) popwindow.findViewById(R.id.rb3);
        rb3.setVisibility(View.INVISIBLE);
        tv_cancle.setText(getResources().getString(R.string.mode));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modePopupWindow.dismiss();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modePopupWindow.dismiss();
            }
        });
        // Undoes the dimming applied after showAtLocation, whichever way the popup closes.
        modePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb1:
                        setMode(0);
                        break;
                    case R.id.rb2:
                        // Period mode is requested only when devParams exist and their workmode is
                        // non-zero. Otherwise the notice asks the user to enable it in settings,
                        // and no command is sent.
                        if (databean.getDevParams() != null) {
                            fhtDevparamsConfig = JsonUtils.parseJsonToBean(databean.getDevParams(), FHTDevparamsConfig.class);
                            if (fhtDevparamsConfig.getWorkmode() != 0) {
                                tvNosetsdmode.setVisibility(View.INVISIBLE);
                                setMode(1);
                                break;
                            }
                        }
                        tvNosetsdmode.setVisibility(View.VISIBLE);
                        tvNosetsdmode.setText("尚未启用时段模式，请到设置里启用");
                        handler.sendEmptyMessageDelayed(0, 2000);
                        break;

                }
                // Every choice closes the popup. rb3 is hidden and has no case, so a click on it
                // only dismisses.
                modePopupWindow.dismiss();
            }
        };
        //给按钮设置监听事件
        rb1.setOnClickListener(itemsOnClick);
        rb2.setOnClickListener(itemsOnClick);
        rb3.setOnClickListener(itemsOnClick);
        switch (mode) {
            case 0:
                rb1.setChecked(true);
                rb2.setChecked(false);
                break;
            case 1:
                rb1.setChecked(false);
                rb2.setChecked(true);
                break;
        }
        modePopupWindow.showAtLocation(tvMode, Gravity.BOTTOM, 0, 0);
        // Dims the screen behind the popup; the dismiss listener restores full alpha.
        backgroundAlpha(0.5f);
    }

    private void setMode(int i) {
        // Sends to every ability with type 2 and identity "cmode", so no matching ability means
        // nothing is sent. turn, setStetemp and setCcontrol follow the same pattern with their own
        // identities.
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if ((databean.getAbilities().get(j).getAbilityType() == 2) && databean.getAbilities().get(j).getAbilityIdentity().equals("cmode")) {
                MqttSwitchUtils.setMode(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }
    }

    private void setStetemp(double stetemp) {
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if ((databean.getAbilities().get(j).getAbilityType() == 2) && databean.getAbilities().get(j).getAbilityIdentity().equals("csettemp")) {
                // The device takes tenths of a degree, and the cast truncates: 22.5 becomes 225.
                MqttSwitchUtils.setStetemp((int) (stetemp * 10), databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }
    }

    private void turn(int i) {
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if ((databean.getAbilities().get(j).getAbilityType() == 2) && databean.getAbilities().get(j).getAbilityIdentity().equals("turn")) {
                // The device is told 1 to power on and 0 to power off, as chosen from STATE in the
                // click handler.
                MqttSwitchUtils.turnOn(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }
    }

    private void setCcontrol(int i) {
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if ((databean.getAbilities().get(j).getAbilityType() == 2) && databean.getAbilities().get(j).getAbilityIdentity().equals("ccontrol")) {
                // The value sent comes from the child-lock click: 1 when the last report showed
                // the lock off, 0 otherwise.
                MqttSwitchUtils.setCcontrol(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }
    }

    /**
     * 时段解码
     */
    private void tranFormHex(List<Integer>  periodtemp) {
        // Each entry packs one slot as hex digits: two for the hour, two for the minute and four
        // for the setpoint in tenths.
        for (int i = 0; i < periodtemp.size(); i++) {
            String slotHex = NumConvertUtil.IntToHexString(periodtemp.get(i));
            // Restores dropped leading zeros so the fixed 2/2/4 offsets line up, e.g. "61E00C8"
            // becomes "061E00C8".
            while (slotHex.length() < 8) {
                slotHex = "0" + slotHex;
            }
            // Entries past index 7 are ignored.
            if (slotHex.length() >= 8) {
                String hourHex = slotHex.substring(0, 2);
                String minuteHex = slotHex.substring(2, 4);
                String tempHex = slotHex.substring(4, 8);
                // Example "0B1E00DC": hour 0B is 11 and minute 1E is 30, giving 1130; temperature
                // 00DC is 220, giving "22.0".
                int hour = Integer.parseInt(NumConvertUtil.HexStringToIntString(hourHex)) * 100 + Integer.parseInt(NumConvertUtil.HexStringToIntString(minuteHex));
                switch (i) {
                    case 0:
                        timeHour1 = hour;
                        // Dividing by 10.0 turns the tenths into a string such as "22.0", shown as
                        // is by setSwitch.
                        timeTemp1 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 1:
                        timeHour2 = hour;
                        timeTemp2 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 2:
                        timeHour3 = hour;
                        timeTemp3 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 3:
                        timeHour4 = hour;
                        timeTemp4 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 4:
                        timeHour5 = hour;
                        timeTemp5 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 5:
                        timeHour6 = hour;
                        timeTemp6 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 6:
                        timeHour7 = hour;
                        timeTemp7 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;
                    case 7:
                        timeHour8 = hour;
                        timeTemp8 = (NumConvertUtil.HexStringToInt(tempHex) / 10.0) + "";
                        break;

                }

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press records its button and starts its own repeat thread.
                onlonclick = true;
                onlonclickId = v.getId();
                repeatThread = new Thread() {
                    @Override
                    public void run() {
                        // A replaced thread exits on its next check because repeatThread now names
                        // the newer one.
                        while (onlonclick && repeatThread == this) {
                            try {
                                // The step is sent after each sleep, before the loop condition is
                                // rechecked, so even a press shorter than 300 ms gives one step. A
                                // hold of about one second gives about four steps, or 2.0 degrees.
                                sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                repeatThread.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onlonclick = false;
                // Each release schedules one send one second later; message 2 reads CurrentTem
                // when handled, so it includes the final steps posted after release.
                handler.sendEmptyMessageDelayed(2, 1000);
                break;
        }
        return true;
    }
}
