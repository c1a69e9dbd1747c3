/*
 * Runs an over-the-air firmware update for one gateway and shows its progress. initData reads the
 * gateway id, number, old and new versions, a JSON payload and a seq from the launching Intent,
 * then publishes the update request over MQTT at once. Progress arrives as DeviceObject events
 * that EventBus delivers on the main thread; 100 switches the screen to success and sets
 * upSuccess, and -1 switches it to failure with a retry button. Both the commit button and the
 * title-bar back button branch on upSuccess. initData reads context, which only initView assigns.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GateWayVersion;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.RoundProgressBarWidthNumber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmwareUpdateActivity  extends BaseActivity {

    @BindView(R.id.tv_currentversion)
    TextView tvCurrentversion;
    @BindView(R.id.tv_latestversion)
    TextView tvLatestversion;
    @BindView(R.id.roundProgress)
    RoundProgressBarWidthNumber roundProgress;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lt_kefu)
    LinearLayout ltKefu;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Routing values for the MQTT request; gatewayno also filters incoming progress events.
     */
    private String gateway;
    private String gatewayno;
    private String oldVersion;
    private String latestVersion;
    private String data;
    private String seq;
    /**
     * Stays null when the data extra is empty, and is then passed on as null.
     */
    private GateWayVersion.DataBean databean;
    private Context context;
    /**
     * Becomes true only on a progress-100 event and false again on a -1 event.
     */
    private boolean upSuccess;

    /**
     * Sends gateway, gatewayno, an empty third argument and databean as JSON; both the first
     * attempt and each retry use this method.
     */
    private void setOTAupdata(){
        MqttSwitchUtils.oTaUpdate(gateway,gatewayno,"",JsonUtils.parseBeantojson(databean));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_firmwareupdate;
    }

    @Override
    protected void initData() {
        gateway = getIntent().getStringExtra("gateway");
        gatewayno = getIntent().getStringExtra("gatewayno");
        oldVersion = getIntent().getStringExtra("version1");
        latestVersion = getIntent().getStringExtra("version2");
        data = getIntent().getStringExtra("data");
        seq = getIntent().getStringExtra("seq");
        LogUtils.d("网关信息===" + data);
        // The payload is parsed only when present, and seq is written into its id so the request
        // carries that sequence value.
        if (!TextUtils.isEmpty(data)) {
            databean = JsonUtils.parseJsonToBean(data, GateWayVersion.DataBean.class);
            databean.setId(seq);

        }
        tvCurrentversion.setText(UIUtils.getString(context, R.string.version_current)+oldVersion);
        tvLatestversion.setText(UIUtils.getString(context, R.string.version_new)+latestVersion);
        LogUtils.d("OTA升级="+JsonUtils.parseBeantojson(databean));
        // The update starts as soon as the screen opens, without any user action.
        setOTAupdata();
        tvContent.setVisibility(View.GONE);
        ltKefu.setVisibility(View.GONE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // After success the button confirms and leaves; otherwise it is the retry button
                 // shown by the -1 branch.
                 if(upSuccess){
                     // The refresh flag is stored before MainActivity starts, so that screen can
                     // read it.
                     SPutils.put("refresh", "refresh");
                     UIUtils.startActivity(MainActivity.class);
                     finish();
                 }else{
                     // Retry republishes the same databean and restores the in-progress layout:
                     // ring reset to 0, button hidden until the next 100 or -1 event.
                     setOTAupdata();
                     tvContent.setVisibility(View.GONE);
                     ltKefu.setVisibility(View.GONE);
                     tvCommit.setVisibility(View.GONE);
                     ivSuccess.setVisibility(View.GONE);
                     roundProgress.setProgress(0);
                     roundProgress.setVisibility(View.VISIBLE);
                     tvCurrentversion.setVisibility(View.VISIBLE);
                     tvSuccess.setText(UIUtils.getString(context, R.string.systemupdateing));
                     // Restores the version line, because the failure branch replaced it with the
                     // check-network text.
                     tvLatestversion.setText(UIUtils.getString(context, R.string.version_new)+latestVersion);
                 }
            }
        });

    }

    @Override
    protected void initView() {
        context = this;
        // Paired with the unregister in onDestroy, so no events reach a destroyed screen.
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText(UIUtils.getString(context,R.string.update_device));
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Back only signals a refresh after success; the activity finishes in either case.
               if(upSuccess){
                   SPutils.put("refresh", "refresh");
                   UIUtils.startActivity(MainActivity.class);
               }
               finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject deviceObject) {
        LogUtils.d("name=========" + FirmwareUpdateActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // Events for any other device number are ignored.
        if(gatewayno.equals(deviceObject.getDevno())){
            // The raw value goes to the ring before the checks, so -1 is also passed to
            // setProgress.
            roundProgress.setProgress(deviceObject.getProgress());
            // 100 is the only value treated as completion; values in between only move the ring.
            if(deviceObject.getProgress()==100){
                ivSuccess.setImageResource(R.mipmap.find_equipment_step6_figure);
                ivSuccess.setVisibility(View.VISIBLE);
                roundProgress.setVisibility(View.GONE);
                tvSuccess.setText(UIUtils.getString(context, R.string.deviceversion_update_success));
                tvCurrentversion.setVisibility(View.GONE);
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setText(UIUtils.getString(context, R.string.confirm));
                upSuccess=true;
            }else if(deviceObject.getProgress()==-1){
                upSuccess=false;
                tvCommit.setText(UIUtils.getString(context, R.string.again_touch));
                ivSuccess.setVisibility(View.VISIBLE);
                ivSuccess.setImageResource(R.mipmap.icon_error);
                roundProgress.setVisibility(View.GONE);
                tvSuccess.setText(UIUtils.getString(context, R.string.deviceversion_update_fail));
                tvCurrentversion.setVisibility(View.GONE);
                tvLatestversion.setText(UIUtils.getString(context, R.string.check_network));
                tvContent.setVisibility(View.VISIBLE);
                ltKefu.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
            }
        }

    }
}
