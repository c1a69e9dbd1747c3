/*
 * Shows one air conditioner and sends it commands. initData reads the device JSON from the intent
 * and passes its DeviceObject to setAllState, which copies connection, power, mode, speed and
 * temperatures into fields. setAllState then calls setSwitch, which picks the running or
 * powered-off look and ends in setState to draw the labels. Taps on power, temperature and the
 * mode and speed popups change those fields and publish through MqttSwitchUtils, using the topic
 * and payload templates of the matching device abilities. The screen redraws only when setAllState
 * runs again, either from a DeviceObject posted on EventBus for this device or from initData.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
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
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 空调
 */
public class SwitchConditionerActivity extends BaseActivity {

    /**
     * Passed when opening the settings screen from the title bar's right image, and returned in
     * onActivityResult with the edited bean or a delete flag.
     */
    private static final int REQUESTCODE = 110;
    /**
     * Assigned in initView to this activity and used by setState for string lookups.
     */
    private Context context;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.tv_current_wd)
    TextView tvWendu;
    @BindView(R.id.tv_current_setwd)
    TextView tvWendunum;
    @BindView(R.id.tv_mode_moshi)
    TextView tvMode;
    @BindView(R.id.tv_modefly)
    TextView tvModefly;
    @BindView(R.id.tv_switch)
    TextView ivCurtainClose;
    @BindView(R.id.tv_mode)
    TextView ivCurtainMode;
    @BindView(R.id.tv_fly)
    TextView ivCurtainFly;
    @BindView(R.id.group_online)
    Group groupOnline;
    @BindView(R.id.tv_allready_close)
    TextView tvAllreadyClose;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.lt_bg)
    ConstraintLayout ltBg;
    @BindView(R.id.include_outline)
    View includeOutline;
    /**
     * Parsed from the intent's "data" extra and replaced by onActivityResult. Every command
     * method, both popups and the event handler use it without a null check, so they rely on
     * initData having parsed it.
     */
    private DeviceDateBean databean;
    /**
     * 设备连接状态 true在线  false 离线
     */
    private boolean CONNECT;
    private int STATE;//0 关闭 1打开
    private int MODE;//模式 1制冷 2除湿 3送风 4制热
    private int SPEED;//风速 0自动 1低速 2中速 3高速
    private int SETTEMP;//设定温度 单位摄氏度
    /**
     * setAllState stores the raw reported value here. setState then divides it in place, so after
     * a refresh the field holds whole degrees.
     */
    private int TEMPERATURE;//室内温度 除以100 单位摄氏度

    /**
     * Turns the MODE and SPEED codes into label text with a left icon, then writes the indoor and
     * set temperatures. A code outside the listed cases leaves that label's previous text and icon
     * as they were.
     */
    private void setState() {
        switch (MODE) {
            case 1:
                tvMode.setText(UIUtils.getString(context, R.string.ooling_mode));
                tvMode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_zl), null, null, null);

                break;
            case 4:
                tvMode.setText(UIUtils.getString(context, R.string.heating_mode));
                tvMode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_hot), null, null, null);
                break;
            case 3:
                tvMode.setText(UIUtils.getString(context, R.string.air_supply_mode));
                tvMode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_sf), null, null, null);
                break;
            case 2:
                tvMode.setText(UIUtils.getString(context, R.string.ehumidification_mode));
                tvMode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_cs), null, null, null);
                break;
        }
        switch (SPEED) {
            case 0:
                tvModefly.setText(UIUtils.getString(context, R.string.automatic));
                tvModefly.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_auto), null, null, null);
                break;
            case 1:
                tvModefly.setText(UIUtils.getString(context, R.string.low_wind_speed));
                tvModefly.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_slow), null, null, null);
                break;
            case 2:
                tvModefly.setText(UIUtils.getString(context, R.string.the_wind_speed));
                tvModefly.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_middle), null, null, null);
                break;
            case 3:
                tvModefly.setText(UIUtils.getString(context, R.string.hight_wind_speed));
                tvModefly.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_kt_high), null, null, null);
                break;
        }
        // Integer division truncates: a raw 2650 and a raw 2699 both display as 26.
        TEMPERATURE = TEMPERATURE / 100;
        tvWendu.setText(UIUtils.getString(context, R.string.indoor_temperature) + TEMPERATURE + "℃");
        // Appending "" makes a String. TextView.setText(int) would treat a bare int as a resource
        // id.
        tvWendunum.setText(SETTEMP + "");
    }

    /**
     * Shows the running look only when the device is online and state is 1. Online with state 0,
     * or offline with any state, gives the grey powered-off look. Either way setState runs last,
     * so the labels are redrawn in both cases.
     */
    private void setSwitch(boolean isLine, int state) {
        if (isLine && state == 1) {
            tvAllreadyClose.setVisibility(View.GONE);
            groupOnline.setVisibility(View.VISIBLE);
            // MODE 4 and any code that is not 1, 2 or 3 fall to the final branch and get the
            // heating background and animation.
            if (MODE == 1) {
                ltBg.setBackgroundResource(R.drawable.newfly_bg_cold);
                GlideImgManager.loadGifImage(this, R.drawable.kt_code, ivGif);
            } else if (MODE == 2) {
                ltBg.setBackgroundResource(R.drawable.newfly_bg_cs);
                GlideImgManager.loadGifImage(this, R.drawable.kt_cs, ivGif);
            } else if (MODE == 3) {
                ltBg.setBackgroundResource(R.drawable.newfly_bg_normal);
                GlideImgManager.loadGifImage(this, R.drawable.kt_fly, ivGif);
            } else {
                ltBg.setBackgroundResource(R.drawable.newfly_bg_hot);
                GlideImgManager.loadGifImage(this, R.drawable.kt_hot, ivGif);
            }

            ivCurtainClose.setText("关机");
            ivCurtainClose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.kt_close), null, null);
            // Mode and speed buttons are enabled only while running. When disabled they take no
            // clicks, so their popups cannot open while the unit is off.
            ivCurtainMode.setEnabled(true);
            ivCurtainFly.setEnabled(true);
        } else {
            // The powered-off look uses a plain grey colour instead of a mode background.
            ltBg.setBackgroundColor(getResources().getColor(R.color.bg_aeaeae));
            tvAllreadyClose.setVisibility(View.VISIBLE);
            groupOnline.setVisibility(View.INVISIBLE);
            ivCurtainClose.setText("开机");
            ivCurtainClose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iv_kt_open), null, null);
            ivCurtainMode.setEnabled(false);
            ivCurtainFly.setEnabled(false);
            // Resource id 0 clears the drawable in ivGif, so the running animation no longer
            // shows.
            ivGif.setImageResource(0);
        }
        setState();
    }


    /**
     * Each popup is created on first use and then reused, so every open reconfigures the same view
     * tree.
     */
    private CommonPopupWindow modePopupWindow;
    private CommonPopupWindow flymodePopupWindow;

    /**
     * 模式选择器
     *
     * @param mode
     */
    private void modePopupWindow(int mode) {
        // Only the first call builds the popup. Later calls reach the same buttons and set their
        // listeners again, and each new listener replaces the old one.
        if (modePopupWindow == null) {
            modePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_mode);
        }
        modePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View view = modePopupWindow.getMenuView();
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);
        RadioButton rb4 = view.findViewById(R.id.rb4);
        // setCompoundDrawables draws with the drawable's own bounds, unlike the IntrinsicBounds
        // variant. Without setBounds the icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.mipmap.iv_kt_mode_zl);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb1.setCompoundDrawables(null, drawable, null, null);
        // The buttons map to mode codes as rb1 cooling 1, rb2 heating 4, rb3 air supply 3 and rb4
        // dehumidify 2. click1 below must keep the same mapping.
        rb1.setText("制冷");
        drawable = getResources().getDrawable(R.mipmap.iv_kt_mode_zr);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb2.setCompoundDrawables(null, drawable, null, null);
        rb2.setText("制热");
        drawable = getResources().getDrawable(R.mipmap.iv_kt_mode_sf);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb3.setCompoundDrawables(null, drawable, null, null);
        rb3.setText("送风");
        drawable = getResources().getDrawable(R.mipmap.iv_kt_mode_cs);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb4.setCompoundDrawables(null, drawable, null, null);
        rb4.setText("除湿");

        rb1.setVisibility(View.VISIBLE);
        rb2.setVisibility(View.VISIBLE);
        rb3.setVisibility(View.VISIBLE);

        // The dehumidify option shows only for the "GAC" category. The speed popup does the
        // reverse and hides its rb4 for that category. Visibility is set on every open, so no
        // earlier value carries over.
        if ("GAC".equals(databean.getCategory())) {
            rb4.setVisibility(View.VISIBLE);
        } else {
            rb4.setVisibility(View.GONE);
        }

        tv_cancle.setText("模式");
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
        // Restores the full window alpha that the popup dimmed to 0.5 when it opened. Cancel,
        // close and choosing an option all dismiss the popup, so each of them passes through here.
        modePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Stores the chosen code in MODE and publishes it, but does not redraw. tvMode changes
        // only when setAllState next runs, which overwrites MODE with the device's reported value.
        View.OnClickListener click1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb1:
                        MODE = 1;
                        setAdjustMode(MODE);
                        break;
                    case R.id.rb2:
                        MODE = 4;
                        setAdjustMode(MODE);
                        break;
                    case R.id.rb3:
                        MODE = 3;
                        setAdjustMode(MODE);
                        break;
                    case R.id.rb4:
                        MODE = 2;
                        setAdjustMode(MODE);
                        break;
                }
                modePopupWindow.dismiss();
            }
        };
        rb1.setOnClickListener(click1);
        rb2.setOnClickListener(click1);
        rb3.setOnClickListener(click1);
        rb4.setOnClickListener(click1);

        // Colours the current mode's button and blacks out the rest. For a code outside 1 to 4,
        // the colours from the previous open of this reused popup stay.
        switch (mode) {
            case 1:
                rb1.setTextColor(getResources().getColor(R.color.blue));
                rb2.setTextColor(getResources().getColor(R.color.black));
                rb3.setTextColor(getResources().getColor(R.color.black));
                rb4.setTextColor(getResources().getColor(R.color.black));
                break;
            case 4:
                rb1.setTextColor(getResources().getColor(R.color.black));
                rb2.setTextColor(getResources().getColor(R.color.orange));
                rb3.setTextColor(getResources().getColor(R.color.black));
                rb4.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                rb1.setTextColor(getResources().getColor(R.color.black));
                rb2.setTextColor(getResources().getColor(R.color.black));
                rb3.setTextColor(getResources().getColor(R.color.themcolor));
                rb4.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                rb1.setTextColor(getResources().getColor(R.color.black));
                rb2.setTextColor(getResources().getColor(R.color.black));
                rb3.setTextColor(getResources().getColor(R.color.black));
                rb4.setTextColor(getResources().getColor(R.color.color_419BFF));
                break;
        }


        // Shown at the bottom of the window. tvMode only supplies the window to attach to.
        modePopupWindow.showAtLocation(tvMode, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 风速设置
     */
    private void flyModePopupWindow(int mode) {
        // Uses the same layout as the mode popup but a separate instance, so the two popups keep
        // their own buttons and listeners.
        if (flymodePopupWindow == null) {
            flymodePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_mode);
        }
        flymodePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View view = flymodePopupWindow.getMenuView();
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);
        RadioButton rb4 = view.findViewById(R.id.rb4);


        // The speed buttons map as rb1 low 1, rb2 medium 2, rb3 high 3 and rb4 auto 0. click1
        // below repeats this mapping.
        Drawable drawable = getResources().getDrawable(R.drawable.newfly_fs1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb1.setCompoundDrawables(null, drawable, null, null);
        rb1.setText("低速");
        drawable = getResources().getDrawable(R.drawable.newfly_fs2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb2.setCompoundDrawables(null, drawable, null, null);
        rb2.setText("中速");
        drawable = getResources().getDrawable(R.drawable.newfly_fs3);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb3.setCompoundDrawables(null, drawable, null, null);
        rb3.setText("高速");
        drawable = getResources().getDrawable(R.drawable.newfly_fs4);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb4.setCompoundDrawables(null, drawable, null, null);
        rb4.setText("自动");

        rb1.setVisibility(View.VISIBLE);
        rb2.setVisibility(View.VISIBLE);
        rb3.setVisibility(View.VISIBLE);

        // The auto speed option is hidden for the "GAC" category and shown for every other
        // category.
        if ("GAC".equals(databean.getCategory())) {
            rb4.setVisibility(View.GONE);
        } else {
            rb4.setVisibility(View.VISIBLE);
        }


        tv_cancle.setText("风速");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flymodePopupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flymodePopupWindow.dismiss();
            }
        });
        flymodePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        // Stores the chosen speed and publishes it without redrawing. As with mode, the label
        // follows the next device report.
        View.OnClickListener click1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb1:
                        SPEED = 1;
                        setAdjustSpeed(SPEED);
                        break;
                    case R.id.rb2:
                        SPEED = 2;
                        setAdjustSpeed(SPEED);
                        break;
                    case R.id.rb3:
                        SPEED = 3;
                        setAdjustSpeed(SPEED);
                        break;
                    case R.id.rb4:
                        SPEED = 0;
                        setAdjustSpeed(SPEED);
                        break;
                }
                flymodePopupWindow.dismiss();
            }
        };
        rb1.setOnClickListener(click1);
        rb2.setOnClickListener(click1);
        rb3.setOnClickListener(click1);
        rb4.setOnClickListener(click1);

        // Unlike the mode popup, this also sets the checked state. For example, SPEED 0 checks rb4
        // (auto) and colours only it. A code outside 0 to 3 leaves the previous selection.
        switch (mode) {
            case 0:
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(true);

                rb1.setTextColor(getResources().getColor(R.color.black));
                rb2.setTextColor(getResources().getColor(R.color.black));
                rb3.setTextColor(getResources().getColor(R.color.black));
                rb4.setTextColor(getResources().getColor(R.color.themcolor));
                break;
            case 1:
                rb1.setChecked(true);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);

                rb1.setTextColor(getResources().getColor(R.color.themcolor));
                rb2.setTextColor(getResources().getColor(R.color.black));
                rb3.setTextColor(getResources().getColor(R.color.black));
                rb4.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                rb1.setChecked(false);
                rb2.setChecked(true);
                rb3.setChecked(false);
                rb4.setChecked(false);

                rb1.setTextColor(getResources().getColor(R.color.black));
                rb2.setTextColor(getResources().getColor(R.color.themcolor));
                rb3.setTextColor(getResources().getColor(R.color.black));
                rb4.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(true);
                rb4.setChecked(false);

                rb1.setTextColor(getResources().getColor(R.color.black));
                rb2.setTextColor(getResources().getColor(R.color.black));
                rb3.setTextColor(getResources().getColor(R.color.themcolor));
                rb4.setTextColor(getResources().getColor(R.color.black));
                break;
        }


        // Anchored like the mode popup, at the bottom of the window through tvMode.
        flymodePopupWindow.showAtLocation(tvMode, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_conditioner;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Runs after the base handling. Power and temperature taps only change fields and publish,
        // so what is on screen follows later device reports.
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                // The settings screen receives the bean as JSON under "data". Its answer returns
                // to onActivityResult under REQUESTCODE.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.iv_add:
                // Keeps the set temperature within 16 to 30. For example, 29 becomes 30 and 30 is
                // sent, while a tap at 30 sends nothing. tvWendunum is not updated here.
                if (SETTEMP < 30) {
                    SETTEMP = SETTEMP + 1;
                    setAdjustTem(SETTEMP);
                }
                break;
            case R.id.iv_delete:
                if (SETTEMP > 16) {
                    SETTEMP = SETTEMP - 1;
                    setAdjustTem(SETTEMP);
                }
                break;
            case R.id.tv_mode:
                modePopupWindow(MODE);
                break;
            case R.id.tv_fly:
                flyModePopupWindow(SPEED);
                break;
            case R.id.tv_switch:
                // Flips the locally known power state and sends it. If STATE was 1, a tap sends 0.
                if (STATE == 0) {
                    STATE = 1;
                } else {
                    STATE = 0;
                }
                turn(STATE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        // If the extra does not parse, databean stays null and nothing is drawn. Home id 0 shows
        // the add icon with the category name; any other home id shows the settings icon with the
        // device name.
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
            setAllState(databean.getDeviceObject());
        }
    }

    @Override
    protected void initView() {
        // context is set here, before setState first uses it through initData. The EventBus
        // registration pairs with the unregister in onDestroy.
        context = this;
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // Registers the controls that onChildClick2 distinguishes by id.
        ViewUtils.setOnClickListeners(this, ivDelete, ivAdd, ivCurtainClose, ivCurtainMode, ivCurtainFly, tvHelp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules closing, so after a delete the code below still runs and parses
        // the returned bean.
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            // The returned bean refreshes only the title. The state views keep their values until
            // the next setAllState.
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
            }
        }
    }

    /**
     * 设置风速
     *
     * @param speed
     */
    private void setAdjustSpeed(int speed) {

        // Publishes to every ability with type 2 and identity "cspeed", each with its own topic
        // and payload templates. With no match nothing is sent, and with several matches each one
        // gets the command.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("cspeed")) {
                MqttSwitchUtils.setAdjustSpeed(speed, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }

    }

    /**
     * 设置模式
     *
     * @param mode
     */
    private void setAdjustMode(int mode) {
        // Same scan as setAdjustSpeed, keyed on identity "cmode".
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("cmode")) {
                MqttSwitchUtils.setAdjustMode(mode, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }

    }

    /**
     * 设置设置温度
     *
     * @param temp
     */
    private void setAdjustTem(int temp) {
        LogUtils.d("settemp=========" + temp);
        // Same scan, keyed on identity "ctemp". It receives the already clamped value from
        // onChildClick2.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("ctemp")) {
                MqttSwitchUtils.setAdjustTem(temp, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * 开机/关机
     */
    private void turn(int turn) {
        // Same scan, keyed on identity "turn". It receives 0 or 1 from the power toggle.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(turn, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView. Without it, EventBus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        LogUtils.d("name=========" + SwitchConditionerActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        if (databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAllState(deviceObject);
                }
            });

        }
    }

    /**
     * 设置所有状态
     *
     * @param deviceObject
     */
    private void setAllState(DeviceObject deviceObject) {
        // The offline overlay hides for any nonzero connected value. CONNECT below is true only
        // for exactly 1, so a value of 2 hides the overlay yet still shows the powered-off look.
        if (deviceObject != null && deviceObject.getConnected() != 0) {
            includeOutline.setVisibility(View.GONE);
        } else {
            includeOutline.setVisibility(View.VISIBLE);
        }
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        }
        if (deviceObject != null) {
            if (deviceObject.getConnected() == 1) {
                CONNECT = true;
            } else {
                CONNECT = false;
            }
            // A missing state counts as 0, off.
            STATE = deviceObject.getState() != null ? deviceObject.getState() : 0;
            // The mode arrives as a string. A null or non-numeric value keeps the previous mode,
            // so the rest of the refresh still runs.
            try {
                // The mode arrives as a string.
                MODE = Integer.parseInt(deviceObject.getMode());
            } catch (NumberFormatException e) {
                LogUtils.d("mode=========" + deviceObject.getMode());
            }
            SPEED = deviceObject.getSpeed();
            TEMPERATURE = deviceObject.getTemperature();
            SETTEMP = deviceObject.getSettemp();
        } else {
            CONNECT = false;
        }
        // Runs even when deviceObject is null. In that case CONNECT is false, which gives the
        // powered-off look, while MODE, SPEED and the temperatures keep their previous values.
        setSwitch(CONNECT, STATE);
    }
}
