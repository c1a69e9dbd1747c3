/*
 * Runs a device screen with a capture command in two modes, chosen by the "data" intent extra.
 * With no data it is an add flow: it asks the presenter for the brand's model list and the current
 * model's actions, lets the user cycle models, sends the capture command through the gateway, and
 * confirms to register the device, opening CompleteActivity on success. With data it shows an
 * existing device parsed from JSON, sends capture through the device's own ability templates, and
 * opens a settings screen whose result may rename or close it. Presenter replies arrive in
 * onSuccess keyed by request code.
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
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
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

public class CameraActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private BrandsBean brandsBean;
    private ActionsBean actionsBean;
    /**
     * 1-based index of the selected model in brandsBean's list, and that list's size; tv_next
     * shows them as current/all.
     */
    private int currentPosition;
    private int allPosition;
    private int cmdSeq;
    private String category;
    private String brandEn;
    private String modelCode;
    /**
     * Raw device JSON from the intent; empty or null selects add mode, and doByName checks it
     * again to choose the command path.
     */
    private String data;
    private DeviceDateBean databean;
    private String icon;
    private String tvname;
    private String gatewayCategory;
    private String gatewayDevno;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_camera;
    }

    @Override
    protected void initView() {
        ViewUtils.setOnClickListeners(this, ivCamera, tvConfirm, tvNext);

    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        // Add mode: the device identity comes from separate extras, the add-mode panel is shown,
        // and both the model list and the actions for the given model are requested from the
        // presenter.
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
    public void onSuccess(int requesetcode, Object object) {
        // Request 87 stores the model list and its size, then finds the 1-based position of the
        // intent's model code, or starts at 1 when there is none. Example: models [A,B,C] with
        // modelCode B give currentPosition 2 and the label 2/3. If no entry matches,
        // currentPosition keeps its old value and the label is not set.
        if (requesetcode == 87) {
            brandsBean = (BrandsBean) object;
            allPosition = brandsBean.getData().size();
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
        } else if (requesetcode == 88) {
            // Actions for the current model; both the capture button and confirm read them.
            actionsBean = (ActionsBean) object;
        } else if (requesetcode == 23) {
            UIUtils.showToast(UIUtils.getString(CameraActivity.this, R.string.addsuccess));
            SPutils.put("refresh", "refresh");
            AddIrSuccess addIrSuccess = (AddIrSuccess) object;
            String s = JsonUtils.parseBeantojson(object);
            String datas = JsonUtils.getFieldValue(s, "data");

            Intent intent = new Intent(CameraActivity.this, CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(addIrSuccess.getData()));
            UIUtils.startActivity(intent);
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        UIUtils.showToast(msg);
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
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(CameraActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            // Cycles to the next model, wrapping from the last back to 1: with 3 models the
            // position goes 1, 2, 3, 1. The new model's code replaces modelCode and its actions
            // are requested again, so actionsBean changes once that reply arrives.
            case R.id.tv_next:
                if (currentPosition < allPosition) {
                    currentPosition++;
                } else {
                    currentPosition = 1;
                }
                if (brandsBean != null) {
                    if (brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                        modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                        myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                        tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                    }
                }
                break;

            case R.id.iv_camera:
                doByName("SLR_TPIC");

                break;
            // Registers the device with the gateway details from the intent, no room, the current
            // home id and the whole loaded command list. The model code is taken from the first
            // loaded action rather than from the modelCode field.
            case R.id.tv_confirm:
                if (actionsBean != null) {
                    if (actionsBean.getData() != null && !actionsBean.getData().isEmpty()) {
                        Map<String, Object> demo = new HashMap<>();

                        demo.put("category", category);
                        demo.put("gatewayCategory", gatewayCategory);
                        demo.put("gatewayNo", gatewayDevno);
                        demo.put("devName", tvname);
                        demo.put("roomName", "");
                        demo.put("roomId", "0");
                        demo.put("icon", icon);
                        demo.put("homeId", "" + HomePageFragment.HOOMID);

                        demo.put("cmdList", actionsBean.getData());
                        demo.put("Brand", brandEn);
                        demo.put("ModelCode", actionsBean.getData().get(0).getModelCode());
                        myPresenter.addDeviceIr(JsonUtils.parseBeantojson(demo));
                    }
                }
                break;

        }
    }

    /**
     * Request code for the settings screen; onActivityResult acts only on results carrying it.
     */
    private static final int REQUESTCODE = 256;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns either a delete flag, which closes this screen, or updated device JSON.
        // The JSON refreshes the title, and the icon is chosen by whether the device's home id is
        // nonzero.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            if (data.getBooleanExtra("delete", false)) {
                finish();
            } else {
                databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                if (databean != null) {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId() != 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    }

                }
            }
        }
    }

    /**
     * Sends every action or ability whose identifier equals name, not just the first. In add mode
     * it searches the loaded actions by code and sends each match's command through the gateway;
     * with no actions loaded yet it does nothing. With device data it searches the abilities and
     * passes each match's topic and payload templates to MqttSwitchUtils.doIr.
     */
    private void doByName(String name) {
        if (TextUtils.isEmpty(data)) {
            if (actionsBean == null) {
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
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(),
                            databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }

    }

    /**
     * Wraps the command as {"code": cmd} JSON and hands it to MqttSwitchUtils.doIr with the
     * gateway category and number from the intent, and null as the third argument.
     */
    private void doIr(String cmd) {
        Map<String, String> map = new HashMap<>();
        map.put("code", cmd);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }
}
