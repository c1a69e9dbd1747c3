/*
 * Shows one fault-arc device with its online, offline or abnormal state, current reading, icon and
 * number, and sends silence or reset commands over MQTT. initData parses the device JSON from the
 * "data" extra into databean. It copies live state from HomePageFragment's shared device list and
 * renders the result through setSwitch. DeviceObject events from EventBus arrive on the main
 * thread while registered, from initView to onDestroy, and re-render the views when their device
 * number matches. The settings page is opened for a result, which may close this screen or replace
 * databean.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故障电弧
 */
public class FaultArcActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    //   设备设置页的请求码
    private static final int REQUESTCODE = 110;
    @BindView(R.id.iv_devimage)
    ImageView ivDevimage;
    @BindView(R.id.tv_devname)
    TextView tvDevname;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_devno)
    TextView tvDevno;
    @BindView(R.id.tv_wd)
    TextView tvWd;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.tv_kq)
    TextView tvKq;
    @BindView(R.id.lt_devicestate)
    LinearLayout ltDevicestate;
    @BindView(R.id.tv_liuliang)
    TextView tvLiuliang;
    @BindView(R.id.tv_zijian)
    TextView tvZijian;
    @BindView(R.id.tv_fuwei)
    TextView tvFuwei;
    @BindView(R.id.rt_An)
    RelativeLayout rtAn;
    /**
     * Device record read by every handler; null when the "data" extra fails to parse, in which
     * case initData renders nothing.
     */
    private DeviceDateBean databean;
    @BindView(R.id.lt_button)
    LinearLayout ltButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_faultarc;
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                // The whole device record goes to the settings page as JSON; its reply comes back
                // to onActivityResult.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_zijian:
                // "soundoff" and "reset" are ability identities that sound() looks up in
                // databean's ability list. The toast appears whether or not a matching ability was
                // found.
                sound("soundoff");
                UIUtils.showToast("已发送消音指令");
                break;
            case R.id.tv_fuwei:
                sound("reset");
                UIUtils.showToast("已发送复位指令");
                break;
        }
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");

        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        if (databean != null) {
            // Requests this device's warning log with both numeric arguments 0; this view's
            // onSuccess and onfailed callbacks are empty.
            myPresenter.warninglog(0, 0, databean.getDevNo());
            // homeId 0 gets the add icon and any other home the settings icon. Only devices in a
            // home copy live state from the shared list.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);

                if (HomePageFragment.myHomeDevices != null) {
                    // Scans HomePageFragment's shared device list for entries with the same devNo
                    // and copies their DeviceObject. The loop does not stop at a match, so the
                    // last matching entry wins.
                    for (int i = 0; i <HomePageFragment.myHomeDevices.getData().size() ; i++) {
                        if (HomePageFragment.myHomeDevices.getData().get(i)!=null && HomePageFragment.myHomeDevices.getData().get(i).getDevNo().equals(databean.getDevNo())){
                            databean.setDeviceObject(HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject());
                        }
                    }

                }


            }

            // An id of 0 shows the category name as the title; any other id shows the device's own
            // name.
            if (databean.getId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());
        }


    }

    /**
     * Takes connection and warning state from resultbean but name, icon and number from databean,
     * so databean must be non-null. Offline means a null object or connected other than 1, and
     * hides the reading panel and command buttons. Online with warning 1 shows the abnormal badge
     * and the buttons; any other online state shows the online badge without buttons.
     */
    private void setSwitch(DeviceObject resultbean) {
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);

        }
        if (resultbean == null || resultbean.getConnected() != 1) {
            //            离线
            tvState.setBackgroundResource(R.drawable.bgoutline_oval);
            tvState.setText(UIUtils.getString(this,R.string.outline));
            rtAn.setVisibility(View.GONE);
            ltButton.setVisibility(View.GONE);

        } else {
            //            在线
            rtAn.setVisibility(View.VISIBLE);
            if (resultbean.getWarning() == 1){
                //            异常
                tvState.setText(UIUtils.getString(this, R.string.abnormal));
                tvState.setBackgroundResource(R.drawable.bgwarmred_oval);
                ltButton.setVisibility(View.VISIBLE);

            }else {
                //            在线
                tvState.setBackgroundResource(R.drawable.bgonline_oval);
                tvState.setText(UIUtils.getString(this,R.string.online));
                ltButton.setVisibility(View.GONE);

            }

            // The raw electricity value is divided by 100: for example 1234 becomes 12.34, then
            // DoubleUtils.getDouble formats it and "A" is appended. The double cast keeps the
            // division from truncating to 12.
            tvLiuliang.setText(DoubleUtils.getDouble((double) resultbean.getElectricity()
                    / 100
            ) + "A");
        }

        tvDevname.setText(databean.getCategoryName());
        GlideImgManager.loadImage(this, databean.getIcon(), ivDevimage);
        tvDevno.setText("ID:" + databean.getDevNo());

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy; while registered, DeviceObject
        // events reach onMessageEventAsync.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, tvZijian, tvFuwei);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A true "delete" extra closes this screen; any other OK result replaces databean with
            // the returned JSON.
            if (data.getBooleanExtra("delete", false)) {
                finish();
            } else {
                databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                if (databean != null) {

                    // Unlike initData, the title here uses the device name whatever the id, and
                    // setSwitch is not rerun, so the state views keep their last values.
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Without this unregister, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);

    }

    //    主线程更新状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject resultbean) {
        LogUtils.d("name=========" +FaultArcActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(resultbean));
        // The event applies when its devno equals this device's number.
        if (resultbean.getDevno().equals(databean.getDevNo())) {

            LogUtils.d("更改状态="+resultbean.getState()+"="+resultbean.getDevno());
            // The event object only drives the state views; databean itself is left unchanged.
            setSwitch(resultbean);
        }


    }


    @Override
    public void onSuccess(int code, Object o) {
    }

    @Override
    public void onfailed(int code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sends the MQTT command of every ability with type 2 whose identity equals abilityIdentity,
     * using its topic and payload templates; with no match nothing is sent.
     */
    private void sound(String abilityIdentity) {
        for (int i = 0; i < databean.getAbilities().size(); i++) {

            if (databean.getAbilities().get(i).getAbilityType() == 2
                    &&
                    databean.getAbilities().get(i).getAbilityIdentity().equals(abilityIdentity)) {
                MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i)
                        .getPayloadTemplate());


            }


        }
    }


}
