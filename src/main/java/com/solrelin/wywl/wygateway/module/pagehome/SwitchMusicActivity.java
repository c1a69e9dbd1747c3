/*
 * Screen for controlling one networked music device. initData reads the device JSON from the
 * "data" extra into databean and draws it with setSwitch. Each control changes a local state field
 * such as PLAYMODE or MUTE, then sends the new value through MqttSwitchUtils using the topic and
 * payload templates of the matching ability. DeviceObject events from EventBus, delivered on the
 * main thread, replace the state and redraw the screen when their devNo matches the shown device.
 * initView registers the EventBus subscription, and onDestroy removes it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchMusicActivity extends BaseActivity {
    /**
     * Request code for DeviceSettingActivity, checked against nothing in onActivityResult, which
     * only looks at RESULT_OK.
     */
    private static final int REQUESTCODE = 110;
    private DeviceDateBean databean;
    @BindView(R.id.tv_musicmode)
    TextView tvMusicmode;
    @BindView(R.id.tv_musicname)
    TextView tvMusicname;
    @BindView(R.id.iv_jingyin)
    ImageView ivJingyin;
    @BindView(R.id.seekbar_light)
    SeekBar seekbarLight;
    @BindView(R.id.iv_music_mode)
    ImageView ivMusicMode;
    @BindView(R.id.iv_befor)
    ImageView ivBefor;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    private NumberPickerView picker_year;

    private CommonPopupWindow wifiPopupWindow;
    /**
     * Labels for the sound-effect picker, indexed 0-7, while device sound codes run 0-8 with a
     * gap: codes 0-3 map to the same index, codes above 3 map to code minus 1 (device 8 is index
     * 7). setSwitch and the popup's complete button convert between the two.
     */
    private String[] musicsound = new String[]{"普通", "摇滚", "流行", "舞曲", "古典", "重低音", "原声", "爵士"};
    @BindView(R.id.lt_switch)
    LinearLayout ltSwitch;
    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * These fields mirror the last device report; click handlers change them locally before
     * sending, so the UI can briefly disagree with the device until the next report arrives.
     */
    private int CONNECT;//设备是否在线
    private int MUTE;//是否静音
    private int STATE;//设备开关状态
    private int PLAYMODE;//播放模式
    private int SOUNDMODE;//声效模式
    private int PLAYSTATE;/* Play status  1, play 2, pause 3 to stop*/
    private int VOICE;//当前音量
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchmusic;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_music_mode://音乐模式
                // Cycles play mode 0→1→2→3→0, the four values setSwitch has icons for.
                if (PLAYMODE < 3) {
                    PLAYMODE++;
                } else {
                    PLAYMODE = 0;
                }
                setCplaymode(PLAYMODE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.iv_befor://上一曲
                setPrev();
                break;
            case R.id.iv_next://下一曲
                setNext();
                break;
            case R.id.iv_stop:/* Play status  1, play 2, pause 3 to stop*/
                // Toggles only between play (1) and pause (2): 0 or 1 becomes 2 or stays in range,
                // and 2 or 3 (stop) becomes 1. Stop is never sent from here.
                if (PLAYSTATE < 2) {
                    PLAYSTATE++;
                } else {
                    PLAYSTATE = 1;
                }
                setCplaystate(PLAYSTATE);
                break;
            case R.id.iv_menu:
                wifiPopupWindow.showAtLocation(ivMenu, Gravity.BOTTOM, 0, 0);
                // SOUNDMODE already holds a picker index here (setSwitch subtracted 1 from codes
                // above 3); out-of-range values leave the picker where it was.
                if (SOUNDMODE < 9 && SOUNDMODE >= 0) {
                    picker_year.setValue(SOUNDMODE);//选取当前值
                }
                // Dims the window while the popup shows; the popup's dismiss listener restores
                // full opacity.
                backgroundAlpha(0.5f);
                break;
            case R.id.title_image_right:
                // The result of the settings screen comes back in onActivityResult, which may
                // finish this screen if the device was deleted.
                Intent intent = new Intent(SwitchMusicActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.lt_switch://开关
                // Any state other than 0 counts as on and is switched to 0.
                if (STATE == 0) {
                    STATE = 1;
                } else {
                    STATE = 0;
                }
                turn(STATE);
                // Lets the next setSwitch call push VOICE into the seek bar once.
                CanChange = true;
                break;
            case R.id.iv_jingyin://静音  0 取消静音  1静音
                // Flips mute between 0 (unmuted) and 1 (muted); any other value becomes 0.
                if (MUTE == 0) {
                    MUTE = 1;
                } else {
                    MUTE = 0;
                }
                setCmute(MUTE);
                break;
        }
    }

    @Override
    protected void initData() {
        // If the extra is missing or unparsable, databean stays null and nothing is drawn, but the
        // seek bar listener and popup are still set up.
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            // homeId 0 shows the add icon, otherwise the settings icon; id 0 shows the category
            // name instead of the device name.
            titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity : R.mipmap.set_activity);
            titleBar.titleMiddle.setText(databean.getId() == 0 ? databean.getCategoryName() : databean.getDevName());
            // Volume range 0-15, the same scale sent by setCvoice.
            seekbarLight.setMax(15);
            setSwitch(databean.getDeviceObject());
        }
        seekbarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //拖动进度条时触发
                ivJingyin.setImageResource(i == 0 ? R.mipmap.icon_jingyin : R.mipmap.icon_yinliang);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps incoming reports from moving the thumb while the user drags.
                CanChange = false;
            }

            // Volume is sent once, on release, not for every intermediate progress value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止拖动触发
                setCvoice(seekBar.getProgress());
            }
        });
        setwifiPopupWindow();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ivMusicMode, ivBefor, ivStop, ivNext, ivMenu, ltSwitch, tvHelp, ivJingyin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes a non-null Intent whenever the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            boolean ifclose = data.getBooleanExtra("delete", false);
            // finish() does not return, so the bean is still re-parsed below even when the device
            // was deleted.
            if (ifclose) {
                finish();
            }
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity : R.mipmap.set_activity);
            }
        }
    }


    private void setwifiPopupWindow() {
        // The popup is built once per activity; the menu click only shows it again.
        wifiPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time);
        wifiPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View menuview = wifiPopupWindow.getMenuView();
        TextView tvCancle = (TextView) menuview.findViewById(R.id.tv_cancle);
        TextView tvComplete = (TextView) menuview.findViewById(R.id.tv_complete);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPopupWindow.dismiss();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPopupWindow.dismiss();
                // Converts the picker index back to a device code: index 4 becomes code 5, index 7
                // becomes code 8, and indices 0-3 pass unchanged.
                SOUNDMODE = picker_year.getValue();
                if (SOUNDMODE > 3) {
                    SOUNDMODE = SOUNDMODE + 1;
                }
                setCsound(SOUNDMODE);
                // Resets SOUNDMODE to the picker index so the menu click reselects the same row.
                SOUNDMODE = picker_year.getValue();
            }
        });
        picker_year = (NumberPickerView) menuview.findViewById(R.id.picker_year);
        wifiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Fills the picker with the eight labels, so its values run 0-7.
        picker_year.refreshByNewDisplayedValues(musicsound);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject data) {//判断当前设备是否在线 根据devNo判断
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(data));
        if (databean.getDevNo().equals(data.getDevno())) {
            // Stored so the settings screen receives the latest state in the bean it is sent.
            databean.setDeviceObject(data);
            if (data.getConnected() == 1 && data.getState() == 1) {
                STATE = 1;
            } else {
                STATE = 0;
            }
            setSwitch(data);
        }
    }


    private void setSwitch(DeviceObject data) {
        // The offline overlay shows when there is no state object or the device reports not
        // connected.
        if (data == null || data.getConnected() == 0) {
            includeOutline.setVisibility(View.VISIBLE);
        } else {
            includeOutline.setVisibility(View.GONE);
        }
        titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity : R.mipmap.set_activity);
        if (data != null) {
            tvMusicname.setText(data.getMusicname());
            CONNECT = data.getConnected();
            STATE = data.getState();
            PLAYMODE = data.getPlaymode();
            SOUNDMODE = data.getSound();
            LogUtils.d("SOUNDMODE=====" + SOUNDMODE);
            // A missing play state becomes 0, which matches no case below, so the play button icon
            // is left as it was.
            PLAYSTATE = data.getPlaystate() == null ? 0 : data.getPlaystate();
            // Mute arrives as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            MUTE = Integer.parseInt(data.getMute());
            VOICE = data.getVoice();
        } else {
            // With no state object, only CONNECT and STATE are reset; the other fields keep their
            // previous values.
            CONNECT = 0;
            STATE = 0;
        }
        // Volume is written to the seek bar only once per CanChange=true, on first draw and after
        // the power toggle, so later reports do not fight the user's slider.
        if (CanChange) {
            seekbarLight.setProgress(VOICE);
            CanChange = false;
        }
        ltBg.setBackgroundResource(CONNECT == 0 ? R.color.bg_switchclose : R.color.themcolor);
        // Only state 1 shows the on look; every other value shows off.
        if (STATE == 1) {
            ltSwitch.setBackgroundResource(R.drawable.bgthemcolor_ova_b6);
            ivClose.setImageResource(R.mipmap.music_switch_icon);
            tvSwitch.setTextColor(getResources().getColor(R.color.bg_69CAB2));
            tvSwitch.setText(UIUtils.getString(this, R.string.turnoff));
        } else {
            ltSwitch.setBackgroundResource(R.drawable.bgwhite_oval_b6);
            ivClose.setImageResource(R.mipmap.switch_fan);
            tvSwitch.setTextColor(getResources().getColor(R.color.text_gray6));
            tvSwitch.setText(UIUtils.getString(this, R.string.turnon));
        }

        //播放模式
        switch (PLAYMODE) {
            case 0:
                ivMusicMode.setImageResource(R.mipmap.shunxu);
                break;
            case 1:
                ivMusicMode.setImageResource(R.mipmap.icon_musicall);
                break;
            case 2:
                ivMusicMode.setImageResource(R.mipmap.icon_musicone);
                break;
            case 3:
                ivMusicMode.setImageResource(R.mipmap.icon_random);
                break;
        }
        // Device code to picker index: 6 becomes 5 and 2 stays 2. Codes outside 0-8 leave the
        // label unchanged.
        if (SOUNDMODE >= 0 && SOUNDMODE < 9) {
            if (SOUNDMODE > 3) {
                SOUNDMODE = SOUNDMODE - 1;
            }
            tvMusicmode.setText(musicsound[SOUNDMODE]);
        }

        // 1 shows the stop icon; 2 and 3 share the pause icon.
        switch (PLAYSTATE) {/* Play status 1：play 2: pause 3：to stop*/
            case 1:
                ivStop.setImageResource(R.mipmap.icon_stop_music);
                break;
            case 2:
            case 3:
                ivStop.setImageResource(R.mipmap.music_zanting);
                break;
        }
    }

    /**
     * Starts true so the first setSwitch from initData sets the seek bar volume.
     */
    private boolean CanChange = true;

    /**
     * Sends a command for each ability of type 2 with identity "prev"; if there is none, nothing
     * is sent. The setters below follow the same lookup with their own identity.
     */
    private void setPrev() {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("prev")) {
                    MqttSwitchUtils.setPrev(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    private void setNext() {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("next")) {
                    MqttSwitchUtils.setNext(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Identity "cplaystate"; called with 1 or 2 from the play button.
     */
    private void setCplaystate(int playstate) {//字段属性控制播放状态
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("cplaystate")) {
                    MqttSwitchUtils.setCplaystate(playstate, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Identity "cmute".
     */
    private void setCmute(int mute) {//静音 0 取消静音  1静音
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("cmute")) {
                    MqttSwitchUtils.setCmute(mute, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Identity "cvoice"; the value comes from the seek bar, so it is 0-15.
     */
    private void setCvoice(int cvoice) {//当前音量 0-15
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("cvoice")) {
                    MqttSwitchUtils.setCvoice(cvoice, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Identity "turn"; i is the new STATE, 0 or 1.
     */
    private void turn(int i) {
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if (databean.getAbilities().get(j).getAbilityType() == 2) {//获取设备为属性
                if (databean.getAbilities().get(j).getAbilityIdentity().equals("turn")) {
                    MqttSwitchUtils.turnOn(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Identity "cplaymode"; value 0-3.
     */
    private void setCplaymode(int playMode) {//字段属性控制音乐播放模式
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("cplaymode")) {
                    MqttSwitchUtils.setCplaymode(playMode, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Identity "csound"; receives a device code (0-3 or 5-8 from the picker), not a picker index.
     */
    private void setCsound(int soundmode) {//声效模式
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) { //获取设备为属性
                if (databean.getAbilities().get(i).getAbilityIdentity().equals("csound")) {
                    MqttSwitchUtils.setCsound(soundmode, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }
}
