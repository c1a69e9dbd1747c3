/*
 * Shows a two-panel curtain and drives it over MQTT. Open, close and stop buttons send a state
 * command, and the two curtain images slide apart or together over 12 seconds. While the left
 * panel moves, its offset is mapped onto the two thumbs of a dual seek bar, and dragging the bar
 * turns the thumb position into an opening percentage. The device state delivered in the intent at
 * start snaps the panels straight to closed, fully open or half open. Device settings open in
 * another screen, and its result can replace the device data or close this one.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SeekBarPressureTwoW8;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能窗帘
 */

public class SwitchW8IntelligentCurtainActivity extends BaseActivity {
    private Button openButton;
    private Button closeButton;
    private TextView tvPercent, tvPercentshow;
    private SeekBarPressureTwoW8 seekBarPressureTwo;
    private ImageView curtainLeft;
    private ImageView curtainRight;
    private ObjectAnimator objectAnimatorX;
    private ObjectAnimator objectAnimatorXRight;
    private Button okButton;
    private static final int REQUESTCODE = 110;
    private DeviceDateBean databean;
    /**
     * Holds the last command sent with turn(): 1 for open, 0 for close, 2 for the stop button.
     */
    private int STATE;
    private long duration;
    /**
     * Panel offset in pixels, where the full travel is dip2px(117). The left panel moves to the
     * negative of this value and the right panel to the positive.
     */
    private int curtainProgress;
    /**
     * Opening percentage from 0 to 100. It is set by the buttons, by the reported state and by the
     * seek bar listener, and the handler sends it as the target position.
     */
    private int curtainPercent;
    private static final int MESSAGE_WHAT = 0;
    /**
     * Chooses which side leads. When false, the left panel's animation moves the seek bar; when
     * true, the seek bar listener writes the percentage into tvPercent.
     */
    private boolean TOCHDOWN;
    private boolean curtainStart;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == MESSAGE_WHAT){
                turnTox(curtainPercent);
                LogUtils.d("执行窗帘命令="+curtainPercent);
            }
        }
    };
    /**
     * Maps the device's reported state to a panel position and applies it with zero duration, so
     * the panels jump there without moving visibly. With a null device nothing changes.
     */
    private void setSwitch(DeviceObject deviceObject) {
        LogUtils.d("mqtt==>窗帘反馈" + JsonUtils.parseBeantojson(deviceObject));
        if(deviceObject!=null){
            deviceObject.getConnected();
        }
        if (deviceObject!=null) {

            // A missing state is treated as 0, so an unknown curtain shows as closed.
            if(deviceObject.getState() == null){
                deviceObject.setState(0);
            }
            int x;
            if (deviceObject.getState() != null && deviceObject.getState() == 0) {
                curtainPercent = 0;
                x = 0 * UIUtils.dip2px(117);

            } else if (deviceObject.getState() != null && deviceObject.getState() == 1) {
                curtainPercent = 100;
                x = 100 * UIUtils.dip2px(117);
            } else {
                curtainPercent = 50;
                x = 50 * UIUtils.dip2px(117);
            }

            // x was scaled by 100 so that dividing here gives the offset for the chosen percent.
            // For state 1 that is the full dip2px(117). For any state other than 0 or 1 it is
            // 50*dip2px(117)/100, half the travel.
            curtainProgress = x/100;
            startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, 0);
            startPopsAnimTransRight(curtainRight, curtainProgress, 0);
            if (curtainPercent < 0) {
                curtainPercent = 0;
            }
            if (curtainPercent > 100) {
                curtainPercent = 100;
            }
            LogUtils.d("==================="+curtainPercent+"=="+TOCHDOWN);
            duration = 3000;

        }
    }

    /**
     * Starts from the panel's current translationX instead of a fixed point. A stop or a new
     * command therefore continues from wherever the panel is. Any running animator is cancelled
     * first so two animators never drive the same property.
     */
    private void startPopsAnimTransRight(ImageView iv, float value, long duration) {
        float[] floats = new float[2];
        floats[0] = iv.getTranslationX();
        floats[1] = value;
        if (objectAnimatorXRight != null && objectAnimatorXRight.isRunning()) {
            objectAnimatorXRight.cancel();
        }
        objectAnimatorXRight = ObjectAnimator.ofFloat(iv, "translationX", floats);
        objectAnimatorXRight.setDuration(duration);
        objectAnimatorXRight.start();
    }

    /**
     * Same as the right-panel animation, but this panel moves in the negative direction. Only this
     * animator feeds the seek bar, so the left panel alone keeps the bar in sync.
     */
    private void startPopsAnimTransleft(ImageView iv, float value, long duration) {
        if (objectAnimatorX != null && objectAnimatorX.isRunning()) {
            objectAnimatorX.cancel();
        }
        float[] floats = new float[2];
        floats[0] = iv.getTranslationX();
        floats[1] = value;
        objectAnimatorX = ObjectAnimator.ofFloat(iv, "translationX", floats);
        objectAnimatorX.setDuration(duration);
        objectAnimatorX.start();
        objectAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                value = Math.abs(value);
                // Maps the panel offset onto 37 seek-bar steps. Closed (offset 0) gives a=0,
                // low=45 and high=92-37=55. Fully open gives a=37, low=8 and high=92. Half open
                // gives a=18 (18.5 truncated), low=27 and high=73.
                int a = (int) ((value / UIUtils.dip2px(117)) * 37);
                int i = 8 + 37 - a;

                // Skipped while TOCHDOWN is true, so the animation does not overwrite thumbs the
                // seek bar itself is moving.
                if(!TOCHDOWN){
                seekBarPressureTwo.setProgressLow(i);
                seekBarPressureTwo.setProgressHigh(92 - (i - 8));}
            }
        });
        objectAnimatorX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                LogUtils.d("暂停了进度值===onAnimationStart===" + curtainPercent);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d("暂停了进度值===onAnimationEnd===" + curtainPercent);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    //窗帘控制
    private void turn(int state) {
        LogUtils.d("mqtt==>发送暂停:" + state);
        // Sends the command through every ability of type 2 whose identity is "turn". With no
        // match nothing is sent, and with several matches the command goes out once per match.
        for (int i=0;i<databean.getAbilities().size();i++){
            if (databean.getAbilities().get(i).getAbilityType() == 2) {
                if(databean.getAbilities().get(i).getAbilityIdentity().equals("turn")){
                    MqttSwitchUtils.turnOn(state, databean.getAbilities().get(i).getTopicTemplate(),
                            databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }

    }
    private void turnTox(int postion) {
        LogUtils.d("mqtt==>发送的位置:" + postion);
        // Works like turn(), but uses the "turnto" ability and sends an absolute position instead
        // of a state.
        for (int i=0;i<databean.getAbilities().size();i++){
            if (databean.getAbilities().get(i).getAbilityType() == 2) {
                if(databean.getAbilities().get(i).getAbilityIdentity().equals("turnto")){
                    MqttSwitchUtils.setPositionx(postion, databean.getAbilities().get(i).getTopicTemplate(),
                            databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_intelligentcurtainw8;
    }
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            // Open sends state 1 and slides the panels to full travel over 12 seconds. Clearing
            // TOCHDOWN hands the seek bar back to the animation.
            case R.id.openButton:
                TOCHDOWN = false;
                curtainStart = true;
                LogUtils.d("监听到将要  打开窗户");
                STATE=1;
                turn(1);

                curtainPercent = 100;

                // With curtainPercent 100 this is the whole dip2px(117). For close, the same
                // formula gives 0, which returns both panels to the middle.
                curtainProgress = curtainPercent * UIUtils.dip2px(117) / 100;

                startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, 12000);
                startPopsAnimTransRight(curtainRight, curtainProgress, 12000);
                break;

            case R.id.closeButton:
                TOCHDOWN = false;
                curtainStart = true;
                LogUtils.d("监听到将要 关闭窗户");
                curtainPercent = 0;

                curtainProgress = curtainPercent * UIUtils.dip2px(117) / 100;

                startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, 12000);
                startPopsAnimTransRight(curtainRight, curtainProgress, 12000);
                STATE = 0;
                turn(0);
                break;
            // Sends state 2 and cancels both animators, so the panels stop where they are and the
            // seek bar keeps the last position the animation reported.
            case R.id.okButton:
                LogUtils.d("监听到确定按钮");
                STATE=2;
                turn(2);
                objectAnimatorX.cancel();
                objectAnimatorXRight.cancel();

                break;
            // Passes the current device data as JSON to the settings screen. onActivityResult
            // handles its reply under REQUESTCODE.
            case R.id.title_image_right:
                Intent intent = new Intent(SwitchW8IntelligentCurtainActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    @Override
    protected void initData() {
        // Needs the views found in initView(): setSwitch() animates the curtain images and the
        // listener below is attached to the seek bar. A homeId of 0 selects the add icon and the
        // category name as the title; any other homeId shows the settings icon and the device
        // name.
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        if (databean != null) {
            if(databean.getHomeId()==0){
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            }else{
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());
        }

        seekBarPressureTwo.setOnSeekBarChangeListener(new SeekBarPressureTwoW8.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressureTwoW8 seekBar, double progressLow, double progressHigh) {
                // Reverses the mapping from the animation listener. For example, low 8 gives -37,
                // a full-travel offset and 100%; low 45 gives 0%. If dip2px(117) returned 351, low
                // 27 would give -18*351/37 = -170 after integer truncation, so an offset of 170
                // and round(17000/351) = 48%.
                curtainProgress = (int) (progressLow - 45.0);
                curtainProgress = Math.abs(curtainProgress * UIUtils.dip2px(117) / 37);
                curtainPercent = (int) Math.round(Math.abs(curtainProgress * 100.0 / UIUtils.dip2px(117)));
                LogUtils.d("窗帘打开百分比========="+curtainPercent);
                // Text is updated only in touch mode, and the percentage is capped at 100 because
                // a thumb below 8 would give more than the full travel.
                if(TOCHDOWN){
                    if(curtainPercent >100){
                        curtainPercent = 100;
                    }
                    tvPercent.setText(curtainPercent + "%");
                }

            }
        });

    }

    @Override
    protected void initView() {
        // The EventBus registration made here is balanced by the unregister in onDestroy. Without
        // it the subscriber method below would receive nothing.
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText("窗帘");
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        tvPercent = findViewById(R.id.tv_percent);
        tvPercentshow= findViewById(R.id.tv_percentshow);
        seekBarPressureTwo = findViewById(R.id.seekBar);
        curtainLeft = findViewById(R.id.curtain_left);
        curtainRight = findViewById(R.id.curtain_right);
        openButton = findViewById(R.id.openButton);
        closeButton = findViewById(R.id.closeButton);
        okButton = findViewById(R.id.okButton);
        ViewUtils.setOnClickListeners(this, openButton, closeButton,okButton);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A "delete" flag closes the screen. Otherwise the returned JSON replaces databean, and
        // the title and right icon follow the same homeId rule as in initData().
        if (resultCode == Activity.RESULT_OK) {
            //删除关闭界面
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if(databean.getHomeId()==0){
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                }else{
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding on to and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    //利用EventBus 收取服务器推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject event) {
        LogUtils.d("name========="+SwitchW8IntelligentCurtainActivity.class.getName());
        LogUtils.d("接收到数据了------"+JsonUtils.parseBeantojson(event));

    }
}
