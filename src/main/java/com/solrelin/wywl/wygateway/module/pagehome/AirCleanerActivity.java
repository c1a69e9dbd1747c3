/*
 * Shows a remote-control screen for an air cleaner and sends its button presses as infrared
 * commands over MQTT, in one of two modes chosen by the intent's "data" extra. With no data it is
 * adding a new device: it reads brand, model and gateway extras, asks the presenter for the
 * brand's model list and for one model's actions, lets the user step through the models, and on
 * confirm registers the device with the chosen command list. With data it parses a saved device
 * and sends each ability's stored topic and payload templates, and its title icon opens a settings
 * screen whose result may update or close this one. Presenter replies come back through onSuccess
 * and are told apart by an integer tag.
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

/**
 * Acts as both the activity and the view that its HomeDataPresenter reports to, so the loading,
 * success and failure callbacks all arrive here.
 */
public class AirCleanerActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_wait)
    TextView tvWait;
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
    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;
    /**
     * Passed unchanged to each actions request; nothing in this class assigns it, so it keeps its
     * default value of 0.
     */
    private int cmdSeq;
    private String brandEn;
    /**
     * Raw JSON of a saved device; both initData and doByName branch on whether it is empty.
     */
    private String data;
    private String category;
    private DeviceDateBean databean;
    private String gatewayCategory;
    private String gatewayDevno;
    private String tvname;
    private String icon;
    private BrandsBean brandsBean;
    private String modelCode;
    /**
     * The 1-based index of the model on show within brandsBean's list; allPosition is that list's
     * size, and together they form the "n/total" text on the next button.
     */
    private int currentPosition;
    private int allPosition;
    /**
     * Commands for the current model, replaced on each actions reply and read by doByName and by
     * confirm.
     */
    private ActionsBean actionsBean;
    /**
     * Request code for the settings screen, checked again in onActivityResult.
     */
    private static final int REQUESTCODE = 0x100;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_aircleaner;
    }

    @Override
    protected void initView() {
        // Registers this activity as the click listener of each control view listed.
        ViewUtils.setOnClickListeners(this, tvTimer, tvSettime, tvTimes, tvBw, tvWait, tvSet, tvOk, ivOpen, tvConfirm, tvNext);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        // No saved device, so this is add mode. The models and actions requests go out together
        // and their replies arrive separately in onSuccess under tags 87 and 88; until the actions
        // reply sets actionsBean, the buttons send nothing.
        if (TextUtils.isEmpty(data)) {
            category = intent.getStringExtra("category");
            icon = intent.getStringExtra("icon");
            brandEn = intent.getStringExtra("brandEn");
            modelCode = intent.getStringExtra("modelCode");
            //用户修改的命名
            tvname = intent.getStringExtra("tvname");
            gatewayCategory = intent.getStringExtra("gatewayCategory");
            gatewayDevno = intent.getStringExtra("gatewayDevno");
            rtInclude.setVisibility(View.VISIBLE);
            myPresenter.models(category, brandEn);
            myPresenter.actions(category, brandEn, modelCode, cmdSeq);
        } else {
            // Saved-device mode hides the include area, and it shows the settings icon on the
            // title bar only when the JSON parses to a device.
            rtInclude.setVisibility(View.GONE);
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            if (databean != null) {
                tvname = databean.getDevName();
                titleBar.titleImageRight.setVisibility(View.VISIBLE);
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);

            }
        }
        // In add mode the title is the user-chosen name from the intent; in saved mode it is the
        // device's stored name.
        titleBar.titleMiddle.setText(tvname);

    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_image_right:
                // Hands the current device JSON to the settings screen, whose answer returns in
                // onActivityResult under REQUESTCODE.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_timer:
                doByName("AIR_Timer");
                break;
            case R.id.tv_times:
                doByName("AIR_Anion");
                break;
            case R.id.tv_wait:
                doByName("AIR_Mute");

                break;
            case R.id.tv_set:
                doByName("AIR_Comfort");

                break;
            case R.id.tv_bw:
                doByName("AIR_Mode");

                break;
            case R.id.tv_ok:

                doByName("AIR_Auto");
                break;
            case R.id.iv_open:
                doByName("AIR_Power");
                break;
            case R.id.tv_settime:
                doByName("AIR_AirVol");

                break;
            case R.id.tv_confirm:
                // Confirming before any commands have loaded does nothing. The request sets
                // roomName to an empty string and roomId to "0", uses the current home id from
                // HomePageFragment, and takes ModelCode from the first command in the list.
                if (actionsBean != null && actionsBean.getData() != null && !actionsBean.getData().isEmpty()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", category);
                    map.put("gatewayCategory", gatewayCategory);
                    map.put("gatewayNo", gatewayDevno);
                    map.put("devName", tvname);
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
                // Steps to the next model and wraps to the first after the last: with 5 models,
                // position 2 becomes 3 and position 5 becomes 1. Until the new actions reply
                // arrives, the buttons still send the previous model's commands.
                if (currentPosition < allPosition) {
                    currentPosition++;
                } else {
                    currentPosition = 1;
                }
                if (brandsBean != null && brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                    // currentPosition is 1-based, so the list index is one less.
                    modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                    myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                    tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                }
                break;
        }
    }

    /**
     * Sends each command whose code, or ability identity, equals name; if none matches, nothing is
     * sent.
     */
    private void doByName(String name) {
        if (TextUtils.isEmpty(data)) {
            // the actions may not have been loaded yet
            if (actionsBean == null || actionsBean.getData() == null) {
                return;
            }
            for (int i = 0; i < actionsBean.getData().size(); i++) {
                if (actionsBean.getData().get(i).getCode().equals(name)) {
                    doIr(actionsBean.getData().get(i).getCmd());
                }
            }
        } else {
            // Saved mode sends the stored topic and payload templates as they are, without
            // building a code payload.
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(name)) {
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int tag, Object data) {
        // Tag 87 carries the brand's model list. When the intent supplied a model code, the
        // position becomes that model's 1-based index, so a match at index 2 of 5 shows 3/5; with
        // no match, the position and the label keep their earlier values.
        if (tag == 87) {
            brandsBean = (BrandsBean) data;
            allPosition = brandsBean.getData().size();
            if (TextUtils.isEmpty(this.modelCode)) {
                currentPosition = 1;
                tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);

            } else {
                for (int i = 0; i < brandsBean.getData().size(); i++) {
                    if (brandsBean.getData().get(i).getModelCode().equals(this.modelCode)) {
                        currentPosition = i + 1;
                        tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                    }
                }
            }
        } else if (tag == 88) {
            // Tag 88 carries the commands for the model requested last.
            actionsBean = (ActionsBean) data;

        } else if (tag == 23) {
            // Tag 23 means the device was added: a "refresh" value is saved in SPutils, and the
            // reply's data goes as JSON to the completion screen.
            UIUtils.showToast(UIUtils.getString(this, R.string.addsuccess));
            SPutils.put("refresh", "refresh");
            AddIrSuccess irSuccess = (AddIrSuccess) data;
            String json = JsonUtils.parseBeantojson(data);
            String sendData = JsonUtils.getFieldValue(json, "data");
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(irSuccess.getData()));
            UIUtils.startActivity(intent);
        }

    }

    /**
     * 发送mqtt
     */
    private void doIr(String cmd) {

        // The payload is a JSON object that holds only the command under "code", passed with the
        // gateway category and number taken from the intent and null as the third argument.
        Map<String, Object> map = new HashMap<>();
        map.put("code", cmd);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));

    }

    @Override
    public void onfailed(int tag, String message) {
        // Any failed request, whatever its tag, only shows the returned message as a toast.
        UIUtils.showToast(message);

    }

    @Override
    public void showLoading() {
        showLoaddialog();

    }

    @Override
    public void hideLoading() {
        hideLoaddialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the settings screen is handled: the screen closes when a deletion
        // is reported, and otherwise it reloads the device from the returned JSON.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    if (data.getBooleanExtra("delete", false)) {
                        finish();
                    } else {
                        String da = data.getStringExtra("data");
                        databean = JsonUtils.parseJsonToBean(da, DeviceDateBean.class);
                        if (databean != null) {
                            titleBar.titleMiddle.setText(databean.getDevName());
                            // A home id of 0 switches the title icon to the add image in place of
                            // the settings image.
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
}
