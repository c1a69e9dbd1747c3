/*
 * Shows and controls the music state of one panel device over MQTT. init reads the device as JSON
 * from the launching intent's "data" extra, initView wires the title bar, seek bars and buttons
 * and draws the first state, and initData subscribes to EventBus. Incoming DeviceObject events
 * with the same device number are merged into mDeviceObject and redrawn by refreshUI. Each
 * playback, mute and volume command looks up a matching ability entry in mDataBean and hands its
 * topic and payload templates to MqttSwitchUtils; with no entry the command is dropped. The
 * settings screen is opened for a result and returns an updated device bean.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.pagehome.UnlinehelpActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApadActivity extends BaseActivity {

    /**
     * Request code for the settings screen; onActivityResult handles a result only when it carries
     * this code.
     */
    private static final int REQUESTCODE = 110;

    @BindView(R.id.apadMusicContainer)
    View apadMusicContainer;
    @BindView(R.id.apadMusicPlay)
    ImageView apadMusicPlay;
    @BindView(R.id.apadMusicQuiet)
    ImageView apadMusicQuiet;
    @BindView(R.id.apadMusicVolumeProgress)
    SeekBar apadMusicVolumeProgress;
    @BindView(R.id.apadMusicVolumeValue)
    TextView apadMusicVolumeValue;
    @BindView(R.id.apadMusicSystemVolumeProgress)
    SeekBar apadMusicSystemVolumeProgress;
    @BindView(R.id.apadMusicSystemVolumeValue)
    TextView apadMusicSystemVolumeValue;
    @BindView(R.id.apadMusicName)
    TextView apadMusicName;
    @BindView(R.id.apadMusicSinger)
    TextView apadMusicSinger;
    @BindView(R.id.apadMusicImage)
    ImageView apadMusicImage;
    @BindView(R.id.apadTitle)
    View apadTitle;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Device description parsed from JSON. It holds the ability list searched by getAbilitiesBean
     * and the device number used to filter events. It is null when no data extra was given, which
     * turns every command into a no-op.
     */
    private DeviceDateBean mDataBean;
    /**
     * Display name for the title; when null or empty the title falls back to the default model
     * name.
     */
    private String deviceName;

    /**
     * Rotation loaded in initView and run on the music container while the device reports play
     * state 4.
     */
    private Animation animation;
    /**
     * Latest known device state; it starts from the bean and is updated by merging each matching
     * event.
     */
    private DeviceObject mDeviceObject;

    private static final String TAG = ApadActivity.class.getSimpleName();

    /**
     * Sends play or pause through the "cplay" ability; toStatus is the target play state chosen in
     * onChildClick2.
     */
    private void controlMusic(int toStatus) {
        AbilitiesBean bean = getAbilitiesBean("cplay");
        if (bean == null) {
            return;
        }
        MqttSwitchUtils.setCplaymode(toStatus, bean.getTopicTemplate(), bean.getPayloadTemplate());
    }

    /**
     * Next and previous carry no value; only the ability's topic and payload templates are
     * forwarded.
     */
    private void nextSong() {
        AbilitiesBean bean = getAbilitiesBean("next");
        if (bean == null) {
            return;
        }
        MqttSwitchUtils.setApadNext(bean.getTopicTemplate(), bean.getPayloadTemplate());
    }

    private void previousSong() {
        AbilitiesBean bean = getAbilitiesBean("previous");
        if (bean == null) {
            return;
        }
        MqttSwitchUtils.setApadPrevious(bean.getTopicTemplate(), bean.getPayloadTemplate());
    }

    /**
     * Redraws from mDeviceObject. A missing device or a connected value of 0 shows the offline
     * overlay and leaves the other widgets untouched. Null fields are skipped, so a partial state
     * keeps the previous display for those widgets.
     */
    private void refreshUI() {
        //刷新界面信息
        if (mDeviceObject == null || mDeviceObject.getConnected() == 0) {
            LogUtils.e(TAG + " mDeviceObject is null");
            includeOutline.setVisibility(View.VISIBLE);
        } else {
            includeOutline.setVisibility(View.GONE);
            //音乐
            if (Objects.equals(mDeviceObject.getPlaystate(), 4)) {
                apadMusicPlay.setImageResource(R.mipmap.ic_apad_music_play);
                // Starts the rotation only when none is attached, so repeated updates while
                // playing do not restart it from the beginning.
                if (apadMusicContainer.getAnimation() == null) {
                    apadMusicContainer.startAnimation(animation);
                }
            } else {
                apadMusicPlay.setImageResource(R.mipmap.ic_apad_music_pause);
                apadMusicContainer.clearAnimation();
            }
            //音乐音量
            Integer mvolume = mDeviceObject.getMvolume();
            if (mvolume != null) {
                // Setting progress here fires onProgressChanged, which updates the number label,
                // but no volume command goes out because sending happens only in
                // onStopTrackingTouch.
                apadMusicVolumeProgress.setProgress(mvolume);
            }
            //系统音量
            Integer svolume = mDeviceObject.getSvolume();
            if (svolume != null) {
                apadMusicSystemVolumeProgress.setProgress(svolume);
            }
            if (mDeviceObject.getMutemode() != null) {
                // Mute mode 1 shows the muted icon; any other non-null value shows the unmuted
                // one.
                apadMusicQuiet.setImageResource(mDeviceObject.getMutemode() == 1 ? R.mipmap.ic_apad_music_quiet_true : R.mipmap.ic_apad_music_quiet_false);
            }

            if (mDeviceObject.getSong_name() != null) {
                apadMusicName.setText(mDeviceObject.getSong_name());
            }

            if (mDeviceObject.getSinger_name() != null) {
                apadMusicSinger.setText(mDeviceObject.getSinger_name());
            }

            if (mDeviceObject.getAlbum_pic() != null) {
                GlideImgManager.loadImage(this, mDeviceObject.getAlbum_pic(), apadMusicImage, R.drawable.ic_apad_music_default);
            }

        }
    }

    /**
     * The music and system volume setters both send the seek bar's final position, under the
     * "mvolup" and "svolup" abilities respectively.
     */
    private void setMusicVolume(int toNumber) {
        //设置音乐音量
        AbilitiesBean bean = getAbilitiesBean("mvolup");
        if (bean == null) {
            return;
        }
        MqttSwitchUtils.setApadMusicVolume(toNumber, bean.getTopicTemplate(), bean.getPayloadTemplate());
    }

    /**
     * toStatus is 1 to mute or 0 to unmute, computed from the current mute mode in onChildClick2.
     */
    private void setMute(int toStatus) {
        //设置静音
        AbilitiesBean bean = getAbilitiesBean("cmute");
        if (bean == null) {
            return;
        }
        MqttSwitchUtils.setApadMute(toStatus, bean.getTopicTemplate(), bean.getPayloadTemplate());
    }

    private void setSystemVolume(int toNumber) {
        //设置系统音量
        AbilitiesBean bean = getAbilitiesBean("svolup");
        if (bean == null) {
            return;
        }
        MqttSwitchUtils.setApadSystemVolume(toNumber, bean.getTopicTemplate(), bean.getPayloadTemplate());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_apad;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.title_image_right:
                // Passes the whole bean as JSON, so the settings screen sees the latest merged
                // state; its reply comes back in onActivityResult.
                intent = new Intent(this, MeshPadSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(mDataBean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.apadMusicLast:
                //设置上一曲
                previousSong();
                break;
            case R.id.apadMusicPlay:
                //设置播放和暂停
                controlMusic(mDeviceObject != null && Objects.equals(mDeviceObject.getPlaystate(), 5) ? 4 : 5);
                break;
            case R.id.apadMusicNext:
                //设置下一曲
                nextSong();
                break;
            case R.id.apadMusicQuiet:
                //设置静音
                setMute(mDeviceObject != null && Objects.equals(mDeviceObject.getMutemode(), 1) ? 0 : 1);
                break;

            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;

        }
    }

    /**
     * Returns the first ability, in list order, whose type is 2 and whose identity equals the
     * given key. Returns null when no bean was loaded or nothing matches, and every caller then
     * skips sending.
     */
    public AbilitiesBean getAbilitiesBean(final String identity) {
        LogUtils.i(TAG + " getAbilitiesBean = " + identity);
        if (mDataBean == null) {
            return null;
        }

        for (int i = 0; i < mDataBean.getAbilities().size(); i++) {
            AbilitiesBean bean = mDataBean.getAbilities().get(i);
            if (bean.getAbilityType() == 2 && bean.getAbilityIdentity().equals(identity)) {
                return bean;
            }
        }

        LogUtils.i(TAG + " getAbilitiesBean is null " + identity);
        return null;
    }

    @Override
    public void init() {
        super.init();

        // Without the extra, mDataBean and mDeviceObject stay null, so refreshUI shows the offline
        // overlay and incoming events are ignored.
        String data = getIntent().getStringExtra("data");
        deviceName = null;
        if (!TextUtils.isEmpty(data)) {
            mDataBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            mDeviceObject = mDataBean.getDeviceObject();
            deviceName = mDataBean.getDevName();
        }

        // The help text gets its own listener that calls onChildClick2 directly.
        tvHelp.setOnClickListener(this::onChildClick2);

    }

    /**
     * This registration must be balanced by the unregister in onDestroy; otherwise EventBus keeps
     * a reference to the finished activity and keeps delivering events to it.
     */
    @Override
    protected void initData() {
        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_apad_music);
        apadTitle.setBackgroundColor(getResources().getColor(R.color.bg_FBF7F6));
        // deviceName comes from the bean parsed in init; an empty or missing name shows the
        // default model name instead.
        titleBar.titleMiddle.setText(TextUtils.isEmpty(deviceName) ? "超级面板X1C" : deviceName);
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
        titleBar.titleImageRight.setOnClickListener(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);

        // Both seek bars show the value live while dragging but send a command only when the
        // finger lifts, so one drag produces one MQTT message.
        apadMusicVolumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                apadMusicVolumeValue.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setMusicVolume(seekBar.getProgress());
            }
        });
        apadMusicSystemVolumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                apadMusicSystemVolumeValue.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSystemVolume(seekBar.getProgress());
            }
        });

        apadMusicPlay.setOnClickListener(this);
        findViewById(R.id.apadMusicNext).setOnClickListener(this);
        findViewById(R.id.apadMusicLast).setOnClickListener(this);
        apadMusicQuiet.setOnClickListener(this);

        // The first draw uses the state parsed in init.
        refreshUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    if (data == null) {
                        return;
                    }
                    // Only the bean and the title are replaced here; mDeviceObject keeps its
                    // current value until the next merged event.
                    mDataBean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                    deviceName = mDataBean.getDevName();
                    titleBar.titleMiddle.setText(TextUtils.isEmpty(deviceName) ? "超级面板X1C" : deviceName);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further events from reaching refreshUI once the views are gone.
        super.onDestroy();
        //反注册订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅者
     * ThreadMode.MAIN 表示处理方法运行在主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject dataBean) {
        // Runs on the main thread, so refreshUI may touch views. Events for other device numbers
        // are ignored; a match hides the loading dialog, merges the new fields into the current
        // state and writes it back into mDataBean, so a later settings launch sends the updated
        // state.
        if (mDataBean != null && dataBean != null) {
            LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(dataBean));
            if (Objects.equals(dataBean.getDevno(), mDataBean.getDevNo())) {
                LogUtils.d("更改状态=" + dataBean.getState() + "=" + dataBean.getDevno());
                hideLoaddialog();
                mDeviceObject = JsonUtils.mergeObject(mDeviceObject, dataBean);
                mDataBean.setDeviceObject(mDeviceObject);
                refreshUI();
            }
        }

    }
}
