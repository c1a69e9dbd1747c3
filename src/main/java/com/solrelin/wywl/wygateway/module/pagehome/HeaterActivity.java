/*
 * Remote-control screen for an infrared heater: each button maps to an action name that is sent
 * over MQTT, and in the pairing flow the screen also lets the user cycle through brand models and
 * save the device. Which flow runs is decided once in initData, by whether the launching intent
 * carries a "data" JSON string. Without that string, the presenter loads the model list (result
 * 87) and the command set for the current model (result 88). Button presses then look the name up
 * in actionsBean and send its cmd through the gateway. With that string, the saved
 * DeviceDateBean's abilities supply the MQTT topic and payload, and the title icon opens
 * DeviceSettingActivity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ActionsBean;
import com.solrelin.wywl.wygateway.bean.AddIrSuccess;
import com.solrelin.wywl.wygateway.bean.BrandsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class HeaterActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Request code used when launching DeviceSettingActivity; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int REQUESTCODE = 0x100;

    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;

    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_bw)
    TextView tvBw;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * data holds the raw device JSON from the intent. When it is empty, the other strings come
     * from separate extras and describe the device being paired.
     */
    private String data, gatewayCategory, gatewayDevno, category, icon, tvname, brandEn, modelCode;
    /**
     * cmdSeq is not assigned in this class, so it reaches the presenter as 0. allPosition is the
     * number of models, and currentPosition is 1-based, running from 1 to allPosition in the
     * "n/total" label.
     */
    private int cmdSeq, allPosition, currentPosition;
    private DeviceDateBean databean;

    private BrandsBean brandsBean;
    private ActionsBean actionsBean;


    /**
     * Wraps the command in a {"code": name} JSON object and publishes it through the gateway
     * identified by gatewayCategory and gatewayDevno, passing null as the third argument.
     */
    private void doIr(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", name);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }

    /**
     * Sends an action name through whichever source the current flow has. In the pairing flow,
     * each actionsBean entry whose code equals name sends its cmd, and nothing is sent until
     * result 88 has filled actionsBean. In the saved-device flow, each ability whose identity
     * matches publishes its own topic and payload templates. In both flows, duplicate matches send
     * more than once.
     */
    private void doByName(String name) {
        if (TextUtils.isEmpty(data)) {
            if (actionsBean == null || actionsBean.getData() == null) {
                return;
            }
            for (int i = 0; i < actionsBean.getData().size(); i++) {
                if (actionsBean.getData().get(i).getCode().equals(name)) {
                    doIr(actionsBean.getData().get(i).getCmd());
                }
            }
        } else {
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(name)) {
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_heater;
    }

    /**
     * Maps each remote button to a fixed action name and forwards it to doByName. tv_confirm saves
     * the paired device, tv_next moves to the next model, and title_image_right opens the settings
     * screen.
     */
    @Override
    protected void onChildClick2(View childView) {
        super.onChildClick2(childView);
        String statevalue;
        switch (childView.getId()) {
            case R.id.tv_mode:
                //模式
                statevalue = "WH_Mode";
                doByName(statevalue);
                break;
            case R.id.tv_add:
                //温度加
                statevalue = "WH_TemAdd";
                doByName(statevalue);
                break;
            case R.id.tv_delete:
                //温度减
                statevalue = "WH_TemRed";
                doByName(statevalue);
                break;
            case R.id.tv_settime:
                //定时
                statevalue = "WH_Timer";
                doByName(statevalue);
                break;
            case R.id.tv_times:
                statevalue = "WH_Time";
                doByName(statevalue);
                break;
            case R.id.tv_bw:
                statevalue = "WH_Stem";
                doByName(statevalue);
                break;
            case R.id.tv_wait:
                statevalue = "WH_Ant";
                doByName(statevalue);
                break;
            case R.id.tv_set:
                //设置
                statevalue = "WH_Set";
                doByName(statevalue);
                break;
            case R.id.tv_ok:
                //确定
                statevalue = "WH_Confirm";
                doByName(statevalue);
                break;
            case R.id.iv_open:
                //开关机
                statevalue = "WH_Power";
                doByName(statevalue);
                break;
            case R.id.tv_confirm:
                // Saving needs a loaded command list. The whole list is sent as cmdList, and
                // ModelCode is taken from its first entry rather than from the modelCode field.
                if (actionsBean != null && actionsBean.getData() != null && actionsBean.getData().size() > 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", category);
                    map.put("gatewayCategory", gatewayCategory);
                    map.put("gatewayNo", gatewayDevno);
                    map.put("devName", tvname);
                    // The room is left empty with id "0", and the home id comes from
                    // HomePageFragment.HOOMID as a string.
                    map.put("roomName", "");
                    map.put("roomId", "0");
                    map.put("icon", icon);
                    map.put("homeId", HomePageFragment.HOOMID + "");
                    map.put("cmdList", actionsBean.getData());
                    map.put("Brand", brandEn);
                    map.put("ModelCode", actionsBean.getData().get(0).getModelCode());
                    myPresenter.addDeviceIr(JsonUtils.parseBeantojson(map));
                }
                break;
            case R.id.tv_next:
                // Advances the 1-based position and wraps back to 1 after the last model. With
                // allPosition 3, the positions go 1, 2, 3, 1, and brandsBean is indexed with
                // currentPosition - 1.
                if (currentPosition < allPosition) {
                    currentPosition += 1;
                } else {
                    currentPosition = 1;
                }
                if (brandsBean != null && brandsBean.getData() != null && brandsBean.getData().size() > 0) {
                    modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                    // Reloads the command set for the newly chosen model. actionsBean is replaced
                    // only when result 88 arrives, so buttons pressed before then still send the
                    // previous model's commands.
                    myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                    tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                }
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    protected void initData() {
        // An empty or missing "data" extra selects the pairing flow, which shows the rtInclude
        // panel and starts both presenter requests at once.
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            category = intent.getStringExtra("category");
            icon = intent.getStringExtra("icon");
            brandEn = intent.getStringExtra("brandEn");
            modelCode = intent.getStringExtra("modelCode");
            tvname = intent.getStringExtra("tvname");
            gatewayCategory = intent.getStringExtra("gatewayCategory");
            gatewayDevno = intent.getStringExtra("gatewayDevno");
            rtInclude.setVisibility(View.VISIBLE);
            myPresenter.models(category, brandEn);
            myPresenter.actions(category, brandEn, modelCode, cmdSeq);
        } else {
            rtInclude.setVisibility(View.GONE);
            // In the saved-device flow, a failed parse leaves databean null. The settings icon
            // then stays hidden and the title is set from a null tvname.
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            if (databean != null) {
                tvname = databean.getDevName();
                titleBar.titleImageRight.setVisibility(View.VISIBLE);
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
            }
        }
        titleBar.titleMiddle.setText(tvname);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        ViewUtils.setOnClickListeners(this, tvMode, tvAdd, tvDelete, tvSettime, tvTimes, tvBw, tvWait, tvSet, tvOk, ivOpen, tvConfirm, tvNext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns one of two results. delete=true closes this screen;
        // otherwise the updated device JSON replaces databean and refreshes the title and icon,
        // and a homeId of 0 shows the add icon in place of settings.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    boolean delete = data.getBooleanExtra("delete", false);
                    if (delete) {
                        finish();
                    } else {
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
                    break;
            }
        }
    }

    /**
     * Presenter callbacks are keyed by result code: 87 delivers the model list, 88 the command set
     * for one model, and 23 the add-device response.
     */
    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            case 87:
                brandsBean = ((BrandsBean) object);
                allPosition = brandsBean.getData().size();
                // Without a starting modelCode, the first model is selected. Otherwise the
                // matching model's position is used; for example, a match at index 2 of 5 gives
                // "3/5". If nothing matches, currentPosition keeps its earlier value and the label
                // is left unchanged.
                if (TextUtils.isEmpty(modelCode)) {
                    currentPosition = 1;
                    tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                } else {
                    for (int i = 0; i < brandsBean.getData().size(); i++) {
                        if (brandsBean.getData().get(i).getModelCode().equals(modelCode)) {
                            currentPosition = i + 1;
                            tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                        }
                    }
                }
                break;
            case 88:
                actionsBean = (ActionsBean) object;
                break;
            case 23:
                UIUtils.showToast(UIUtils.getString(this, R.string.addsuccess));
                // Sets the "refresh" preference, then opens CompleteActivity with the response's
                // data serialized as JSON under "json".
                SPutils.put("refresh", "refresh");
                AddIrSuccess addIr = (AddIrSuccess) object;
                String data = JsonUtils.parseBeantojson(object);
                JsonUtils.getFieldValue(data, "data");
                Intent intent = new Intent(this, CompleteActivity.class);
                intent.putExtra("json", JsonUtils.parseBeantojson(addIr.getData()));
                UIUtils.startActivity(intent);
                break;
        }
    }

    /**
     * Any failed request is reported only as a toast showing the presenter's message.
     */
    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
    }
}
