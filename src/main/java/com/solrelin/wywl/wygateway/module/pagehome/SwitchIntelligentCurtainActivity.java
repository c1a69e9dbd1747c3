/*
 * Drives a two-panel curtain screen. It reads a device description from the launching intent and
 * mirrors the device's reported position on two sliding images and a dual-thumb seek bar. It sends
 * position or turn commands over MQTT through the device's ability templates. Position reports
 * arrive as DeviceObject events on the main thread and pass through setSwitch, while user input
 * comes from seek bar touches and the open, close and ok buttons. curtainPercent, curtainProgress
 * and TOCHDOWN are shared by all of these paths. initData uses views that initView finds, so
 * initView must run first.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.solrelin.wywl.wygateway.view.SeekBarPressureTwo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 智能窗帘
 */
public class SwitchIntelligentCurtainActivity extends BaseActivity {
    /**
     * Request code passed when opening the settings screen.
     */
    private static final int REQUESTCODE = 110;
    /**
     * Device description parsed from the intent JSON. It supplies the title, the device number
     * that events are matched against, and the ability list that commands are built from.
     */
    private DeviceDateBean databean;

    private boolean curtainStart;
    private ObjectAnimator objectAnimatorX;
    private ObjectAnimator objectAnimatorXRight;
    /**
     * Panel offset in the units of S = UIUtils.dip2px(117), computed as percent * S / 100; the
     * left image moves by its negative and the right image by it.
     */
    private int curtainProgress;
    private SeekBarPressureTwo seekBarPressureTwo;
    private TextView tvPercent;
    private TextView tvPercentshow;
    private ImageView curtainLeft;
    private ImageView curtainRight;
    private Button openButton;
    private Button closeButton;
    private Button okButton;
    /**
     * Set when the seek bar is pressed and cleared only by the open and close buttons. While it is
     * set, the left animation leaves the thumbs alone and slider changes update tvPercent.
     */
    private boolean TOCHDOWN;
    /**
     * Curtain position from 0 to 100, as last reported, dragged or commanded; it is the value sent
     * on finger lift and by the handler.
     */
    private int curtainPercent;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Animation length for report-driven moves. It still holds its initial 0 during the first
     * setSwitch call, so the first report places the panels at once; every later report animates
     * over 3000 ms.
     */
    private long duration;
    private static final int MESSAGE_WHAT = 0;
    /**
     * Main-thread handler: a MESSAGE_WHAT message sends the current curtainPercent as a position
     * command.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT:
                    turnTox(curtainPercent);
                    LogUtils.d("执行窗帘命令=" + curtainPercent);
                    break;

            }
        }
    };
    private boolean first = true;

    /**
     * Applies a reported device state by storing its position and, when its state is 0, setting
     * the thumbs and animating both panels there. Example: position 50 gives daa = 45 -
     * (50*37)/100 = 45 - 18 = 27, so the thumbs go to 27 and 73, and each panel moves by 50*S/100.
     */
    private void setSwitch(DeviceObject deviceObject) {

        LogUtils.d("mqtt==>窗帘反馈" + JsonUtils.parseBeantojson(deviceObject));
        if (deviceObject != null) {
            deviceObject.getConnected();

        }


        //设备不为空则执行
        if (deviceObject != null) {
            //获取进度
            curtainPercent = deviceObject.getPosition();
            //窗帘移动的像素数
            curtainProgress = (curtainPercent * UIUtils.dip2px(117)) / 100;
            LogUtils.d("");
            // Only state 0 moves the view; initData forces state 0 so the saved position is shown
            // on entry.
            if (deviceObject.getState() == 0) {
                //关闭
                int daa = 45 - (curtainPercent * 37) / 100;
                seekBarPressureTwo.setProgressLow(daa);
                seekBarPressureTwo.setProgressHigh(100 - daa);
                startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, duration);
                startPopsAnimTransRight(curtainRight, curtainProgress, duration);
            }

            // Bounds the stored percent that later sends use to 0..100.
            if (curtainPercent < 0) {
                curtainPercent = 0;
            }
            if (curtainPercent > 100) {
                curtainPercent = 100;
            }
            LogUtils.d("===================" + curtainPercent + "==" + TOCHDOWN);
            if (first) {
                duration = 0;
            } else {
                duration = 3000;
            }
            first = false;
            duration = 3000;
        }


    }

    /**
     * 窗帘右开并恢复
     */
    private void startPopsAnimTransRight(ImageView ibLeft, float num, long duration) {
        // Moves the right image's translationX from where it currently stands to num, so an
        // interrupted move continues from its present spot. Any running animator is cancelled
        // first so that only one animator drives the property.
        float min = ibLeft.getTranslationX();
        float max = num;
        float[] x = new float[]{min, max};
        if (objectAnimatorXRight != null && objectAnimatorXRight.isRunning()) {
            objectAnimatorXRight.cancel();
        }
        objectAnimatorXRight = ObjectAnimator.ofFloat(ibLeft, "translationX", x);
        objectAnimatorXRight.setDuration(duration);
        objectAnimatorXRight.start();
    }

    /**
     * 窗帘左开并恢复
     */
    private void startPopsAnimTransleft(ImageView ibLeft, float num, long duration) {
        // Same move for the left image, which is given a negative target; a running animator is
        // cancelled first for the same reason.
        if (objectAnimatorX != null && objectAnimatorX.isRunning()) {
            objectAnimatorX.cancel();
        }
        float min = ibLeft.getTranslationX();
        float max = num;

        float[] x = new float[]{min, max};

        objectAnimatorX = ObjectAnimator.ofFloat(ibLeft, "translationX", x);
        objectAnimatorX.setDuration(duration);
        objectAnimatorX.start();
        // Maps the left image's offset back to thumb positions. Offset 0 gives daa 37 and thumbs
        // at 45 and 55, while offset -S gives daa 0 and thumbs at 8 and 92, the same ends
        // setSwitch uses for 0 and 100 percent. The thumbs are not moved while TOCHDOWN is set.
        objectAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float values = (float) animation.getAnimatedValue();
                float diff = Math.abs(values);
                int daa = 37 - (int) ((diff / (float) UIUtils.dip2px(117) * 37));

                if (!TOCHDOWN) {
                    seekBarPressureTwo.setProgressLow(daa + 8);
                    seekBarPressureTwo.setProgressHigh(100 - daa - 8);
                }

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

    /**
     * Sends value i through every ability of type 2 whose identity is "turn", using that ability's
     * topic and payload templates; if nothing matches, no message is sent. The ok button calls it
     * with 0.
     */
    private void turn(int i) {

        LogUtils.d("mqtt==>发送暂停:" + i);
        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if (databean.getAbilities().get(j).getAbilityType() == 2 && databean.getAbilities().get(j).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }

    }

    /**
     * Sends position i through every type-2 ability whose identity is "turnto"; callers in this
     * screen pass values from 0 to 100.
     */
    private void turnTox(int i) {
        LogUtils.d("mqtt==>发送的位置:" + i);

        for (int j = 0; j < databean.getAbilities().size(); j++) {
            if (databean.getAbilities().get(j).getAbilityType() == 2 && databean.getAbilities().get(j).getAbilityIdentity().equals("turnto")) {
                MqttSwitchUtils.setPositionx(i, databean.getAbilities().get(j).getTopicTemplate(), databean.getAbilities().get(j).getPayloadTemplate());
            }
        }

    }


    /**
     * Reads the device JSON from the "data" extra. A homeId of 0 shows the add icon and the
     * category name; any other value shows the settings icon and the device name.
     */
    @Override protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }

            // State 0 is forced so that setSwitch draws the saved position at once.
            if (databean.getDeviceObject()!=null){
                databean.getDeviceObject().setState(0);
            }

            setSwitch(databean.getDeviceObject());

        }
        // Converts the slider to a percent from the low thumb's distance to 45, scaled so that 37
        // steps span S. Example: low 8 gives |(-37) * S / 37| = S, which is 100 percent, and low
        // 45 gives 0. The (int) cast truncates progressLow - 45 before scaling.
        seekBarPressureTwo.setOnSeekBarChangeListener(new SeekBarPressureTwo.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBarPressureTwo seekBarPressureTwo, double progressLow, double progressHigh) {
                curtainProgress = Math.abs((int) (progressLow - 45) * UIUtils.dip2px(117) / 37);

                final int left = curtainProgress;
                double keep = Math.abs(left);
                double keepPress = keep * 100 / UIUtils.dip2px(117);
                curtainPercent = (int) Math.round(Math.abs(keepPress));
                LogUtils.d("窗帘打开百分比========="+curtainPercent);
                // The label follows the slider only during a touch, and only then is the value
                // capped at 100.
                if (TOCHDOWN) {
                    if (curtainPercent > 100) {
                        curtainPercent = 100;
                    }
                    tvPercent.setText(curtainPercent + "%");
                }
            }
        });

        // Returning false leaves the seek bar's own touch handling in place, so these steps run
        // alongside the drag.
        seekBarPressureTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        TOCHDOWN = true;

                        LogUtils.d("手指按下==========="+curtainPercent);
                        tvPercent.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.d("手指抬起==========="+curtainPercent);
                        // On lift the chosen percent is sent first, and then both panels animate
                        // to it over 5000 ms.
                        turnTox(curtainPercent);

                        tvPercent.setVisibility(View.INVISIBLE);
                        curtainProgress = (curtainPercent * UIUtils.dip2px(117)) / 100;
                        startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, 5000);
                        startPopsAnimTransRight(curtainRight, curtainProgress, 5000);
                        break;
                }
                return false;
            }
        });

    }


    /**
     * Registers for device events and looks up the views that are not bound by annotation; tvHelp
     * comes from the annotation binding instead.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText("窗帘");
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        tvPercentshow = (TextView) findViewById(R.id.tv_percentshow);
        seekBarPressureTwo = (SeekBarPressureTwo) findViewById(R.id.seekBar);
        curtainLeft = (ImageView) findViewById(R.id.curtain_left);
        curtainRight = (ImageView) findViewById(R.id.curtain_right);
        openButton = (Button) findViewById(R.id.openButton);
        closeButton = (Button) findViewById(R.id.closeButton);
        okButton = (Button) findViewById(R.id.okButton);
        ViewUtils.setOnClickListeners(SwitchIntelligentCurtainActivity.this, openButton, closeButton, okButton, tvHelp);

    }


    @Override protected int getLayoutResId() {
        return R.layout.activity_homepage_intelligentcurtain;
    }

    /**
     * Open and close send 100 or 0 at once, record it, and animate both panels over 12000 ms; they
     * also clear TOCHDOWN so the left animation moves the thumbs again. The title icon opens
     * settings with the device JSON, help opens the help screen, and ok sends turn 0.
     */
    @Override protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.openButton:
                TOCHDOWN = false;
                curtainStart = true;
                LogUtils.d("监听到将要  打开窗户");
                turnTox(100);
                curtainPercent = 100;
                curtainProgress = ((int) 100 * UIUtils.dip2px(117)) / 100;
                startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, 12000);
                startPopsAnimTransRight(curtainRight, curtainProgress, 12000);
                break;
            case R.id.closeButton:
                TOCHDOWN = false;
                curtainStart = true;
                LogUtils.d("监听到将要 关闭窗户");
                turnTox(0);
                curtainPercent = 0;
                curtainProgress = ((int) 0 * UIUtils.dip2px(117)) / 100;
                startPopsAnimTransleft(curtainLeft, 0 - curtainProgress, 12000);
                startPopsAnimTransRight(curtainRight, curtainProgress, 12000);

                break;
            case R.id.title_image_right:
                Intent intent = new Intent(SwitchIntelligentCurtainActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.okButton:
                LogUtils.d("监听到确定按钮");
                turn(0);
                break;

        }
    }

    /**
     * Any OK result is handled. A true "delete" extra finishes the screen, and the returned "data"
     * JSON replaces databean and refreshes the title and icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            boolean isfinish = data.getBooleanExtra("delete", false);
            if (isfinish) {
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
        }
    }

    /**
     * Unregisters so that device events stop reaching this screen once it is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles device reports on the main thread. Only reports whose devno equals this device's
     * number are stored on databean and applied through setSwitch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        LogUtils.d("name=========" + SwitchIntelligentCurtainActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        if (databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            setSwitch(deviceObject);
        }
    }


}
