/*
 * Shows and controls a two-channel on/off device whose record arrives as JSON in the "data" intent
 * extra. init parses that extra into mDataBean, the live switch state mDeviceObject and the custom
 * labels mLnParamsBean, and initView then wires the clicks and draws both. Taps publish MQTT
 * commands built from the device's "turn" ability. DeviceObject events from EventBus for this
 * gateway are merged into the state and the switches are redrawn. Long presses rename a switch by
 * saving new params to the server, and the settings screen returns an updated record through
 * onActivityResult.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.ApadOnOffBean;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.DeviceParamsBean;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.EditDialog;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApadOnOffActivity extends BaseActivity {

    private static final String TAG = "ApadOnOffActivity";
    /**
     * Last known switch state, or null until init parses data; EventBus updates merge into it. A
     * switch value equal to 1 counts as on.
     */
    private DeviceObject mDeviceObject;
    /**
     * Full device record; null when the launching intent has no data, and then ability lookups,
     * saves and event handling all stop early.
     */
    private DeviceDateBean mDataBean;
    @BindView(R.id.ln1)
    ImageView ln1;
    @BindView(R.id.ln1Text)
    TextView ln1Text;
    @BindView(R.id.ln2)
    ImageView ln2;
    @BindView(R.id.ln2Text)
    TextView ln2Text;
    /**
     * Custom switch labels parsed from devParams; an empty bean is used when parsing fails or
     * gives null, but it stays null when no data extra was given.
     */
    private ApadOnOffBean mLnParamsBean;
    private EditDialog mEditDialog;
    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private static final int REQUESTCODE = 0x006e;
    @BindView(R.id.apadOnOffTitle)
    View apadOnOffTitle;
    private String deviceName;
    @BindView(R.id.include_outline)
    View includeOutline;

    /**
     * Sends the command through the "turn" ability's topic and payload templates, and does nothing
     * when that ability or the device record is missing. Either argument may be null, since
     * single-switch taps pass null for the other channel.
     */
    private void mqttControlOnOff(Integer switch1, Integer switch2){
        AbilitiesBean turn = getAbilitiesBean("turn");
        if(turn==null){
            return;
        }
        MqttSwitchUtils.controlApadOnOff(switch1,switch2,turn.getTopicTemplate(),turn.getPayloadTemplate());
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lnAllOn:
                mqttControlOnOff(1,1);
                break;
            case R.id.lnAllOff:
                mqttControlOnOff(0,0);
                break;
            case R.id.ln1:
                // Toggles from the current state: if switch1 equals 1 it sends 0, while 0, null or
                // no state at all sends 1. The second channel is passed as null.
                mqttControlOnOff(mDeviceObject==null||!Objects.equals(mDeviceObject.getSwitch1(),1)?1:0,null);
                break;
            case R.id.ln2:
                // Same toggle rule for the second channel, with the first passed as null.
                mqttControlOnOff(null,mDeviceObject==null||!Objects.equals(mDeviceObject.getSwitch2(),1)?1 : 0);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.title_image_right:
                // Passes the current record as JSON; the edited copy comes back under REQUESTCODE.
                Intent intent=new Intent(ApadOnOffActivity.this,ApadVirtualSettingActivity.class);
                intent.putExtra("data",JsonUtils.parseBeantojson(mDataBean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            default:
                break;
        }
    }

    /**
     * Linear search that returns the first ability with type 2 and the given identity, or null
     * when there is no record or no match.
     */
    public AbilitiesBean getAbilitiesBean(String abilityIdentity) {
        LogUtils.i(TAG + " getAbilitiesBean = " + abilityIdentity);
        if(mDataBean==null){
            return null;
        }
        AbilitiesBean turn;
        for (int i = 0; i < mDataBean.getAbilities().size(); i++) {
            turn = mDataBean.getAbilities().get(i);
            if (turn.getAbilityType() == 2 && turn.getAbilityIdentity().equals(abilityIdentity)) {
                return turn;
            }
        }
        LogUtils.i(TAG + " getAbilitiesBean is null " + abilityIdentity);
        return null;
    }

    @Override
    public void init() {
        super.init();
        String data=getIntent().getStringExtra("data");
        // Reset so that a missing extra leaves no name; the title is only set when data is
        // present.
        deviceName=null;
        if(!TextUtils.isEmpty(data)){
            mDataBean =JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            mDeviceObject=mDataBean.getDeviceObject();
            deviceName=mDataBean.getDevName();
            titleBar.titleMiddle.setText(deviceName);
            // A malformed or missing devParams must not break the screen, so the error is only
            // logged and the empty-bean fallback below applies.
            try {
                mLnParamsBean = JsonUtils.parseJsonToBean(mDataBean.getDevParams(), ApadOnOffBean.class);
            }catch (Exception e){
                LogUtils.d("mLnParamsBean error :" + e.getMessage());
            }
            if(mLnParamsBean==null){
                mLnParamsBean = new ApadOnOffBean();
            }
        }
        // Routes the help link straight to onChildClick2.
        tvHelp.setOnClickListener(this::onChildClick2);
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy; without it onMessageEventAsync never receives
        // state updates.
        EventBus.getDefault().register(this);
    }

    @BindView(R.id.tv_help)
    TextView tvHelp;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
        titleBar.titleImageRight.setOnClickListener(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        apadOnOffTitle.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        ln1.setOnClickListener(this);
        // long press renames the switch
        ln1.setOnLongClickListener(v->{
            // Prefills the dialog with the current label, or with an empty string when no params
            // are loaded; key 1 or 2 tells setLnText which label to change.
            showInputDialog(mLnParamsBean!=null?mLnParamsBean.getSwitch1():"",1);
            return true;
        });
        ln2.setOnClickListener(this);
        ln2.setOnLongClickListener(v->{
            showInputDialog(mLnParamsBean!=null?mLnParamsBean.getSwitch2():"",2);
            return true;
        });
        findViewById(R.id.lnAllOn).setOnClickListener(this);
        findViewById(R.id.lnAllOff).setOnClickListener(this);
        // Switches are drawn first and labels second, both from the state loaded in init.
        refreshUI();
        refreshText();
    }

    private void refreshUI() {
        // An unknown or disconnected device shows the offline overlay and leaves the switch images
        // as they were.
        if(mDeviceObject==null||mDeviceObject.getConnected() == 0){
            includeOutline.setVisibility(View.VISIBLE);
        }else{
            includeOutline.setVisibility(View.GONE);
            // Only a value of exactly 1 draws as on; null or any other value draws as off.
            refreshSwitch(ln1,ln1Text,Objects.equals(mDeviceObject.getSwitch1(),1));
            refreshSwitch(ln2,ln2Text,Objects.equals(mDeviceObject.getSwitch2(),1));
        }
    }

    private void refreshText() {
        // Without params both labels use fixed defaults; with params, each empty label falls back
        // to its own default independently of the other.
        if(mLnParamsBean==null){
            ln1Text.setText("灯1");
            ln2Text.setText("灯2");
            return;
        }
        String switch1 ="灯1";
        if(!TextUtils.isEmpty(mLnParamsBean.getSwitch1())){
            switch1=mLnParamsBean.getSwitch1();
        }
        String switch2 ="灯2";
        if(!TextUtils.isEmpty(mLnParamsBean.getSwitch2())){
            switch2=mLnParamsBean.getSwitch2();
        }
        ln1Text.setText(switch1);
        ln2Text.setText(switch2);
    }

    private void refreshSwitch(ImageView ln, TextView lnText, boolean on) {
        // Assumes the label sits in a ConstraintLayout. The bias moves the label slightly, 0.8
        // when on and 0.78 when off, and setLayoutParams applies the change.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lnText.getLayoutParams();
        if(on){
            ln.setBackgroundResource(R.mipmap.bg_ln_on);
            lnText.setTextColor(Color.parseColor("#17232E"));
            layoutParams.verticalBias = 0.8f;
        }else{
            ln.setBackgroundResource(R.mipmap.bg_ln_off);
            // Same RGB as the on state but with alpha 0x80, so the off label is drawn about half
            // transparent.
            lnText.setTextColor(Color.parseColor("#8017232E"));
            layoutParams.verticalBias = 0.78f;
        }
        lnText.setLayoutParams(layoutParams);
    }

    private void showInputDialog(String switchText,int key) {
        // The dialog is built once and reused, so the cancel listener is attached only on first
        // use.
        if(mEditDialog==null){
            mEditDialog = new EditDialog(this);
            mEditDialog.setLeftOnClickListener(v -> {
                if(mEditDialog!=null&&mEditDialog.isShowing()){
                    mEditDialog.dismiss();
                }
            });
        }
        mEditDialog.setInputText(switchText);
        // Replaced on every call so that the save action uses the key of the switch that was
        // long-pressed most recently.
        mEditDialog.setRightOnClickListener(v -> {
            if(mEditDialog==null){
                return;
            }
            String content = mEditDialog.getInputText();
            // Empty input keeps the dialog open and shows a prompt toast.
            if (TextUtils.isEmpty(content)) {
                UIUtils.showToast(getString(R.string.please_inputkeyname));
                return;
            }
            setLnText(key,content);
            mEditDialog.dismiss();
        });
        mEditDialog.show();
    }

    /**
     * Saves a renamed switch by copying the current params, changing one label and posting the
     * copy as devParams. mLnParamsBean only becomes the copy after a 200 response, so a failed
     * save keeps the old labels on screen. Keys other than 1 and 2 abort with a failure toast.
     */
    private void setLnText(int key,String content) {
        if(mDataBean==null||mLnParamsBean==null) {
            UIUtils.showToast("保存失败");
            return;
        }
        ApadOnOffBean backUpParamsBean = new ApadOnOffBean();
        backUpParamsBean.setSwitch1(mLnParamsBean.getSwitch1());
        backUpParamsBean.setSwitch2(mLnParamsBean.getSwitch2());
        backUpParamsBean.setName(mLnParamsBean.getName());

        switch (key){
            case 1:
                backUpParamsBean.setSwitch1(content);
                break;
            case 2:
                backUpParamsBean.setSwitch2(content);
                break;
            default:UIUtils.showToast("保存失败");return;
        }

        DeviceParamsBean deviceParamsBean = new DeviceParamsBean();
        deviceParamsBean.setDevNo(mDataBean.getDevNo());
        deviceParamsBean.setHomeId(mDataBean.getHomeId());
        deviceParamsBean.setId(mDataBean.getId());
        deviceParamsBean.setDevParams(JsonUtils.parseBeantojson(backUpParamsBean));

        // The loading dialog is shown after enqueueing and hidden in onComplete.
        RetrofitManager.getInstance().setConfigParams(PostBody.toBody(JsonUtils.parseBeantojson(deviceParamsBean))).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData bean) {
                if(bean!=null&&Objects.equals(bean.getCode(),200)){
                    // Other screens are told to reload device data, and then the local labels are
                    // updated.
                    TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                    UIUtils.showToast("保存成功");
                    mLnParamsBean=backUpParamsBean;
                    refreshText();
                }else{
                    UIUtils.showToast("保存失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast("保存失败：" + msg);
            }

            @Override
            public void onComplete() {
                hideLoaddialog();
            }
        });
        showLoaddialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_apad_on_off;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of settings, leaves the current
        // record untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE:
                if(data!=null){
                    String sData=data.getStringExtra("data");
                    // Replaces the whole record with the copy from the settings screen; only the
                    // title is redrawn here.
                    mDataBean = JsonUtils.parseJsonToBean(sData, DeviceDateBean.class);
                    if(mDataBean!=null){
                        titleBar.titleMiddle.setText(mDataBean.getDevName());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject event) {
        if (mDataBean==null||event==null) {
            return;
        }
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(event));
        // Events are matched against the record's gateway number, not its device number; all other
        // events are ignored.
        if(!Objects.equals(event.getDevno(), mDataBean.getGatewayNo())){
            return;
        }
        LogUtils.d("更改状态=" + event.getState() + "=" + event.getDevno());
        hideLoaddialog();
        // The stored state is merged with the incoming event, and the result is written back into
        // the record before the switches are redrawn.
        mDeviceObject = JsonUtils.mergeObject(mDeviceObject,event);
        mDataBean.setDeviceObject(mDeviceObject);
        refreshUI();
    }
}
