/*
 * Shows one fresh-air ventilation device and controls it: the device JSON from the launching
 * intent is parsed into databean and rendered as fan speed, airflow mode and power state. Taps go
 * through onChildClick2 to bottom popups for speed and mode, or straight to turn. Each command
 * looks up the matching ability in databean (type 2 with identity "cspeed", "cmode" or "turn") and
 * passes its topic and payload templates to MqttSwitchUtils. Sending a command does not touch
 * SPEEDMODE, MODE or STATE; the page redraws only when an EventBus DeviceObject push for this
 * device arrives or the settings page returns. The EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.CustomRotationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新风
 * 模式 2 内循环  5 外循环   0 热交换
 * 风速 0自动 1低速 2中速 3高速 4关闭  设备状态  0关，1开
 */

public class NewAirFlyActivity extends BaseActivity {
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_carbon)
    TextView tvCarbon;
    @BindView(R.id.iv_flynum)
    ImageView ivFlynum;
    @BindView(R.id.tv_flynum)
    TextView tvFlynum;
    @BindView(R.id.tv_pm25num)
    TextView tvPm25num;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    @BindView(R.id.iv_neixunhuan)
    ImageView ivNeixunhuan;
    @BindView(R.id.tv_neixunhuan)
    TextView tvNeixunhuan;
    @BindView(R.id.tv_pm25_room_out)
    TextView tvPm25RoomOut;
    @BindView(R.id.tv_pm25_room)
    TextView tvPm25Room;
    @BindView(R.id.tv_pm25)
    TextView tvPm25;
    @BindView(R.id.constraint_content)
    ConstraintLayout constraintContent;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.group_alarm)
    Group groupAlarm;
    @BindView(R.id.tv_allready_close)
    TextView tvAllreadyClose;
    @BindView(R.id.group_online)
    Group groupOnline;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_fly)
    TextView tvFly;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.group_songxia)
    Group groupSongxia;
    @BindView(R.id.tv_allready_open)
    TextView tvAllreadyOpen;
    @BindView(R.id.custom_rotation)
    CustomRotationView customRotation;
    /**
     * Written only by setSwitch from the device object. It preselects the speed popup and is
     * passed as the speed argument to customRotation; 0 auto, 1 low, 2 medium, 3 high, 4 off.
     */
    private int SPEEDMODE;//风速
    private int MODE;//模式 2:内循环 5:外循环模式  0:热交换模式
    /**
     * Set only in setSwitch: it is 1 only when the device is online and reports state 1, otherwise
     * 0. The switch tap sends the opposite of this value.
     */
    private int STATE;//开关状态，0:关  1:开
    /**
     * Parsed in initData and replaced in onActivityResult. onMessageEventAsync swaps in each new
     * device object for this device. The three command methods read their abilities from it.
     */
    private DeviceDateBean databean;
    /**
     * Both popups are built on first use and then reused, so their listeners and checked buttons
     * are set again on every opening.
     */
    private CommonPopupWindow modePopupWindow;
    private CommonPopupWindow flyPopupWindow;
    /**
     * Request code used when opening the settings page from the title's right image.
     */
    private static final int REQUESTCODE = 110;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_newairfly;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // The switch tap toggles against the cached state: with STATE 0 it sends turn(1), with
        // STATE 1 it sends turn(0). The UI waits for the device push to change.
        switch (view.getId()) {
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.tv_fly:
                setFlyPopupWindow(SPEEDMODE);
                break;
            case R.id.tv_mode:
                setModePopupWindow(MODE);
                break;
            case R.id.tv_switch:
                turn(STATE == 0 ? 1 : 0);
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(NewAirFlyActivity.this, DeviceSettingActivity.class);
                // The settings page gets the whole current bean as JSON, including the latest
                // device object stored by onMessageEventAsync.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);

                break;
        }
    }

    //设置FlyPoupWindow
    private void setFlyPopupWindow(int mode) {

        // Built once and reused; everything below runs again on every call.
        if (flyPopupWindow == null) {
            flyPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_flymode);
        }


        flyPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View view = flyPopupWindow.getMenuView();

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);
        RadioButton rb4 = view.findViewById(R.id.rb4);
        RadioButton rb5 = view.findViewById(R.id.rb5);
        // Devices with protocol "b001-1-1" lose rb4 (auto) and rb5 (off). rb4 goes INVISIBLE so it
        // keeps its space, while rb5 goes GONE. Any other protocol shows both again, which matters
        // because the popup is reused. A null databean leaves the visibility as it was last set.
        if (databean != null) {
            if (databean.getProtoInfo().equals("b001-1-1")) {
                rb4.setVisibility(View.INVISIBLE);
                rb5.setVisibility(View.GONE);

            } else {
                rb4.setVisibility(View.VISIBLE);
                rb5.setVisibility(View.VISIBLE);

            }
        }


        tv_cancle.setText(getResources().getString(R.string.speed));
        // The header text is reused as the speed title and also dismisses the popup when tapped,
        // like the close icon.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flyPopupWindow.dismiss();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flyPopupWindow.dismiss();
            }
        });
        // Restores the window dim set to 0.5 when the popup is shown. Putting it on dismiss covers
        // the cancel text, the close icon and a speed choice alike.
        flyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Button-to-value map: rb1 sends 1, rb2 sends 2, rb3 sends 3, rb4 sends 0 (auto) and rb5
        // sends 4 (off). The popup closes after any tap; SPEEDMODE itself changes only when the
        // device reports back.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb1:
                        LogUtils.d("rb1");
                        setAdjustSpeed(1);


                        break;
                    case R.id.rb2:
                        LogUtils.d("rb2");

                        setAdjustSpeed(2);


                        break;
                    case R.id.rb3:
                        LogUtils.d("rb3");
                        setAdjustSpeed(3);

                        break;
                    case R.id.rb4:
                        LogUtils.d("rb4");
                        setAdjustSpeed(0);

                        break;
                    case R.id.rb5:
                        LogUtils.d("rb5");
                        setAdjustSpeed(4);

                        break;
                }
                flyPopupWindow.dismiss();
            }
        };
        rb1.setOnClickListener(listener);
        rb2.setOnClickListener(listener);
        rb3.setOnClickListener(listener);
        rb4.setOnClickListener(listener);
        rb5.setOnClickListener(listener);
        // Checks the button for the current speed and clears the rest, so a choice made in an
        // earlier opening of the reused popup is not left checked. For example, SPEEDMODE 0 checks
        // rb4. A value outside 0 to 4 leaves every button as it was.
        switch (mode) {
            case 0:
                rb4.setChecked(true);
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb5.setChecked(false);
                break;
            case 1:
                rb1.setChecked(true);
                rb4.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb5.setChecked(false);
                break;
            case 2:
                rb2.setChecked(true);
                rb4.setChecked(false);
                rb1.setChecked(false);
                rb3.setChecked(false);
                rb5.setChecked(false);
                break;
            case 3:
                rb3.setChecked(true);
                rb4.setChecked(false);
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb5.setChecked(false);
                break;
            case 4:
                rb5.setChecked(true);
                rb4.setChecked(false);
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                break;
        }


        //设置Popupwindow显示位置（从底部弹出）
        flyPopupWindow.showAtLocation(tvFly, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        backgroundAlpha(0.5f);

    }

    //设置Mode
    private void setModePopupWindow(int mode) {
        // Same lazy build-and-reuse pattern as the speed popup.
        if (modePopupWindow == null) {
            modePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_mode);
        }
        modePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View view = modePopupWindow.getMenuView();
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);

        tv_cancle.setText(getResources().getString(R.string.mode));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modePopupWindow.dismiss();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modePopupWindow.dismiss();
            }
        });
        modePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // The button order does not follow the numeric codes: rb1 sends 2 (inner loop), rb2 sends
        // 5 (outer loop) and rb3 sends 0 (heat exchange).
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb1:
                        setAdjustMode(2);
                        break;
                    case R.id.rb2:
                        LogUtils.d("rb2");
                        setAdjustMode(5);
                        break;
                    case R.id.rb3:
                        setAdjustMode(0);
                        break;
                }
                modePopupWindow.dismiss();

            }
        };
        rb1.setOnClickListener(listener);
        rb2.setOnClickListener(listener);
        rb3.setOnClickListener(listener);
        // Preselects from MODE. Before any mode has been parsed, MODE holds the int default 0, so
        // rb3 (heat exchange) is checked. Values other than 0, 2 and 5 leave the checks unchanged.
        switch (mode) {
            case 0:
                rb3.setChecked(true);
                rb1.setChecked(false);
                rb2.setChecked(false);
                break;
            case 2:
                rb1.setChecked(true);
                rb2.setChecked(false);
                rb3.setChecked(false);
                break;
            case 5:
                rb2.setChecked(true);
                rb1.setChecked(false);
                rb3.setChecked(false);
                break;
        }

        //设置Popupwindow显示位置（从底部弹出）
        modePopupWindow.showAtLocation(tvFly, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        backgroundAlpha(0.5f);

    }


    /**
     * 模式控制
     * @param type 2:内循环 5:外循环模式  0:热交换模式
     */
    private void setAdjustMode(int type) {
        // Every ability with type 2 and identity "cmode" gets the command, so two matching entries
        // send it twice. No match sends nothing and gives no feedback.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("cmode")) {
                MqttSwitchUtils.setAdjustMode(type,databean.getAbilities().get(i).getTopicTemplate(),databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * 设置风速操作
     * @param type 0:自动 1:低速 2:中速 3:高速 4:关闭
     */
    private void setAdjustSpeed(int type) {
        // Same scan as setAdjustMode, keyed on the "cspeed" identity.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("cspeed")) {
                MqttSwitchUtils.setAdjustSpeed(type,databean.getAbilities().get(i).getTopicTemplate(),databean.getAbilities().get(i).getPayloadTemplate());
            }
        }

    }


    @Override
    protected void initData() {
        // The bean comes only from the "data" extra. It is rendered at once through setData, which
        // skips everything when parsing yields null.
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        setData();
    }

    @Override
    protected void initView() {
        // Registers so that onMessageEventAsync receives device pushes; onDestroy unregisters.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // These four are the controls handled in onChildClick2, besides the title's right image,
        // which is made visible above.
        ViewUtils.setOnClickListeners(this, tvSwitch, tvFly, tvMode, tvHelp);

    }

    //设置页返回：删除或type为2时关闭页面，否则刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. finish() does not end this method, so after a delete the bean
        // is still re-parsed and the type check below still runs.
        if (resultCode == RESULT_OK) {
            boolean delete = data.getBooleanExtra("delete", false);
            if (delete) {
                finish();
            }
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            int type = data.getIntExtra("type", 0);
            // A returned type 2 closes the page. Any other type redraws it from the bean the
            // settings page sent back.
            if (type == 2) {
                finish();
            } else {
                setData();


            }
        }

    }

    //设置数据
    private void setData() {
        // A homeId of 0 shows the category name and the add icon in the title bar; any other
        // homeId shows the device name and the settings icon. The power and status views then
        // follow the device object.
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

    private void setSwitch(DeviceObject deviceObject) {
        // The first block stores speed and mode and draws their icons. It runs whenever the object
        // is non-null, even if the device is offline.
        if (deviceObject != null) {
            SPEEDMODE = deviceObject.getSpeed();
            // Mode arrives as a string; a null or non-numeric value keeps the previous mode. Speed
            // and mode are stored even when the device is offline, so the popups open on the last
            // known values.
            try {
                MODE = Integer.parseInt(deviceObject.getMode());
            } catch (NumberFormatException e) {
                LogUtils.d("mode=========" + deviceObject.getMode());
            }
            // Unknown speed values leave the previous icon and label in place.
            switch (SPEEDMODE) {
                case 0:
                    ivFlynum.setImageResource(R.mipmap.newfly_auto4);
                    tvFlynum.setText("自动");
                    break;
                case 1:
                    ivFlynum.setImageResource(R.mipmap.newfly1);
                    tvFlynum.setText("低速");
                    break;
                case 2:
                    ivFlynum.setImageResource(R.mipmap.newfly2);
                    tvFlynum.setText("中速");
                    break;
                case 3:
                    ivFlynum.setImageResource(R.mipmap.newfly3);
                    tvFlynum.setText("高速");
                    break;
                case 4:
                    ivFlynum.setImageResource(R.mipmap.newfly_auto3);
                    tvFlynum.setText("关闭");
                    break;
            }
            // Besides the icon and label, the mode picks the rotation view's call and passes the
            // cached speed. For example, MODE 2 with SPEEDMODE 3 calls setInRotation(true, 3).
            switch (MODE) {
                case 0:
                    ivNeixunhuan.setImageResource(R.mipmap.newfly_inout);
                    tvNeixunhuan.setText("热交换");
                    customRotation.setInOutRotation(true, SPEEDMODE);
                    break;
                case 2:
                    ivNeixunhuan.setImageResource(R.mipmap.newfly_in);
                    tvNeixunhuan.setText("内循环");
                    customRotation.setInRotation(true, SPEEDMODE);
                    break;
                case 5:
                    ivNeixunhuan.setImageResource(R.mipmap.newfly_out);
                    tvNeixunhuan.setText("外循环");
                    customRotation.setOutRotation(true, SPEEDMODE);
                    break;
            }


        }

        // A non-zero connected value counts as online. A null object falls through to the offline
        // branch below, just like a disconnected one.
        if (deviceObject != null && deviceObject.getConnected() != 0) {
            includeOutline.setVisibility(View.GONE);
            tvSwitch.setAlpha(1.0f);
            tvSwitch.setEnabled(true);
            // Powered on: speed and mode controls are enabled. The switch is labelled "关机" because
            // the next tap sends 0.
            if (deviceObject.getState() == 1) {
                STATE = 1;
                Drawable drawableQuery = getResources().getDrawable(R.mipmap.newfly_open);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size first.
                drawableQuery.setBounds(0, 0, drawableQuery.getMinimumWidth(), drawableQuery.getMinimumHeight());
                tvSwitch.setCompoundDrawables(null, drawableQuery, null, null);
                tvSwitch.setText("关机");
                tvFly.setAlpha(1.0f);
                tvMode.setAlpha(1.0f);
                tvFly.setEnabled(true);
                tvMode.setEnabled(true);
                constraintContent.setBackgroundResource(R.drawable.newfly_bg_normal);
                tvAllreadyClose.setVisibility(View.INVISIBLE);
                groupOnline.setVisibility(View.VISIBLE);
                // The same "b001-1-1" protocol check as in the speed popup hides groupSongxia and
                // shows tvAllreadyOpen instead.
                if (databean.getProtoInfo().equals("b001-1-1")) {
                    groupSongxia.setVisibility(View.INVISIBLE);
                    tvAllreadyOpen.setVisibility(View.VISIBLE);

                } else {
                    groupSongxia.setVisibility(View.VISIBLE);
                    tvAllreadyOpen.setVisibility(View.GONE);
                }
            } else {
                // Powered off but online: only the switch stays usable, labelled "开机" since the
                // next tap sends 1. Speed and mode are disabled and faded to half alpha.
                STATE = 0;
                tvAllreadyClose.setVisibility(View.VISIBLE);
                tvAllreadyOpen.setVisibility(View.INVISIBLE);
                constraintContent.setBackgroundResource(R.drawable.device_bg_close);

                groupOnline.setVisibility(View.INVISIBLE);
                Drawable drawableQuery = getResources().getDrawable(R.mipmap.newfly_close);
                drawableQuery.setBounds(0, 0, drawableQuery.getMinimumWidth(), drawableQuery.getMinimumHeight());
                tvSwitch.setCompoundDrawables(null, drawableQuery, null, null);
                tvSwitch.setText("开机");
                tvFly.setEnabled(false);
                tvMode.setEnabled(false);
                tvFly.setAlpha(0.5f);
                tvMode.setAlpha(0.5f);

            }
        } else {
            // Offline or no device object: STATE is reset to 0 and all three controls are disabled
            // and faded. The offline layout is shown, and the switch keeps the open icon.
            STATE = 0;
            Drawable drawableQuery = getResources().getDrawable(R.mipmap.newfly_open);
            drawableQuery.setBounds(0, 0, drawableQuery.getMinimumWidth(), drawableQuery.getMinimumHeight());
            tvSwitch.setCompoundDrawables(null, drawableQuery, null, null);
            groupOnline.setVisibility(View.INVISIBLE);
            constraintContent.setBackgroundResource(R.drawable.device_bg_close);
            tvAllreadyClose.setVisibility(View.GONE);
            includeOutline.setVisibility(View.VISIBLE);
            tvSwitch.setAlpha(0.5f);
            tvFly.setAlpha(0.5f);
            tvMode.setAlpha(0.5f);
            tvSwitch.setEnabled(false);
            tvFly.setEnabled(false);
            tvMode.setEnabled(false);

        }

    }

    /**
     * 开关操作
     * @param type 1打开 0关闭
     */
    private void turn(int type) {
        // Same ability scan as the other commands, keyed on the "turn" identity; type is 1 to open
        // and 0 to close.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(type,databean.getAbilities().get(i).getTopicTemplate(),databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 接收设备状态推送，属于本设备时刷新界面
     *
     * @param event 设备状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject event) {
        // The handler runs on the main thread because of ThreadMode.MAIN, whatever its name says,
        // so setSwitch can update views directly. Every DeviceObject posted to the default bus
        // arrives here, including those for other devices.
        LogUtils.d("name=========" + NewAirFlyActivity.class.getName());

        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(event));

        // Only a pushed devno equal to this device's number updates the page. databean keeps the
        // new object, so the settings page opens with the current state.
        if (event.getDevno().equals(databean.getDevNo())) {

            LogUtils.d("更改状态=" + event.getState() + "=" + event.getDevno());
            databean.setDeviceObject(event);
            setSwitch(event);
        }
    }
}
