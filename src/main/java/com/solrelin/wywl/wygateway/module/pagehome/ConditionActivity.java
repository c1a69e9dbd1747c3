/*
 * Drives an infrared air-conditioner control screen in two modes, chosen by whether the launching
 * intent carries a "data" JSON string. With that string, the screen controls a saved device, and
 * each button publishes that device's MQTT topic and payload templates. Without it, the screen
 * runs an add flow. The presenter fetches the brand's model list and the current model's command
 * set, the user can cycle models and test buttons, and confirm submits the device. Clicks map to
 * codes in onChildClick2 and are sent through doByName, while presenter results arrive in
 * onSuccess keyed by response code.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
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

public class ConditionActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Request code for DeviceSettingActivity, matched again in onActivityResult.
     */
    private static final int REQUESTCODE = 1 << 8;
    @BindView(R.id.tv_mode)
    TextView    tvMode;
    @BindView(R.id.tv_add)
    TextView    tvAdd;
    @BindView(R.id.tv_delete)
    TextView    tvDelete;
    @BindView(R.id.tv_fly)
    TextView    tvFly;
    @BindView(R.id.tv_custom)
    TextView    tvCustom;
    @BindView(R.id.tv_hand)
    TextView    tvHand;
    @BindView(R.id.iv_open)
    ImageView   ivOpen;
    @BindView(R.id.tv_confirm)
    TextView    tvConfirm;
    @BindView(R.id.tv_next)
    TextView    tvNext;
    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;
    /**
     * Command set of the current model, filled by the code-88 response; the test buttons and
     * confirm both read it, so they do nothing until it has arrived.
     */
    private ActionsBean actionsBean;
    /**
     * Raw "data" extra; whether it is empty decides between the add flow and the saved-device
     * flow, both in initData and in doByName.
     */
    private String     data;
    private DeviceDateBean databean;
    private       String     category;
    private       String     icon;
    private       String     brandEn;
    private       String     modelCode;
    private       String     tvname;
    private       String     gatewayCategory;
    private       String     gatewayDevno;
    /**
     * allPosition counts the models from the code-87 response; currentPosition is the 1-based
     * index of the model in use, shown on tvNext as "n/total".
     */
    private       int        allPosition;
    private       int        currentPosition;
    private BrandsBean brandsBean;
    /**
     * Not assigned in this class, so every actions request sends the int default 0.
     */
    private int        cmdSeq;

    @Override
    protected int getLayoutResId() { return R.layout.activity_homepage_aircondition; }

    @Override
    protected void initView() {
        ViewUtils.setOnClickListeners(this, tvMode, tvAdd, tvDelete, tvFly, tvCustom, tvHand, ivOpen, tvConfirm, tvNext);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        String what = null;
        // Command buttons set what and break out to doByName at the end; settings, next-model and
        // confirm return early instead.
        switch (v.getId()) {
            case R.id.title_image_right:
                // The settings icon is made visible only in the saved-device flow; it passes the
                // device JSON, and the result comes back in onActivityResult.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                return;
            case R.id.tv_next:
                // Cycles through the models: with allPosition 3, currentPosition goes 1, 2, 3,
                // then back to 1.
                if (currentPosition < allPosition) {
                    currentPosition++;
                } else {
                    currentPosition = 1;
                }

                if (brandsBean != null && brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                    // currentPosition is 1-based, hence the -1; the new model's commands replace
                    // actionsBean when the code-88 response arrives.
                    modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                    myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                    tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                }

                return;
            case R.id.tv_fly:
                // In the add flow these codes are matched against ActionsBean entry codes, and in
                // the saved-device flow against ability identities.
                what = "ARC_Vol";
                break;
            case R.id.tv_custom:
                what = "ARC_A";
                break;
            case R.id.tv_hand:
                what = "ARC_M";
                break;
            case R.id.tv_add:
                what = "ARC_tmpAdd";
                break;
            case R.id.tv_delete:
                what = "ARC_tmpRed";
                break;
            case R.id.iv_open:
                what = "ARC_Power";
                break;
            case R.id.tv_mode:
                what = "ARC_Mode";
                break;
            case R.id.tv_confirm:
                // Submits only once a command set has loaded; the whole list is sent as cmdList,
                // and the model code is taken from its first entry.
                if (actionsBean != null && actionsBean.getData() != null && !actionsBean.getData().isEmpty()) {
                    Map<String, Object> so = new HashMap<>();
                    so.put("category", category);
                    so.put("gatewayCategory", gatewayCategory);
                    so.put("gatewayNo", gatewayDevno);
                    so.put("devName", tvname);
                    so.put("roomName", "");
                    so.put("roomId", "0");
                    //房间id
                    so.put("icon", icon);
                    so.put("homeId", "" + HomePageFragment.HOOMID);
                    so.put("cmdList", actionsBean.getData());
                    so.put("Brand", brandEn);
                    so.put("ModelCode", actionsBean.getData().get(0).getModelCode());
                    // Success comes back as code 23 in onSuccess.
                    myPresenter.addDeviceIr(JsonUtils.parseBeantojson(so));
                }
                return;
            default:
                return;
        }
        // Reached only from the command buttons, so what has been set on every path that gets
        // here.
        doByName(what);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");

        // Saved-device flow: hides rt_include, shows the settings icon and takes the title from
        // the parsed device.
        if (!TextUtils.isEmpty(data)) {
            rtInclude.setVisibility(View.GONE);
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            if (databean != null) {
                tvname = databean.getDevName();
                titleBar.titleImageRight.setVisibility(View.VISIBLE);
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
            }
        } else {
            // Add flow: every identifier comes from the extras.
            category = intent.getStringExtra("category");
            icon = intent.getStringExtra("icon");
            brandEn = intent.getStringExtra("brandEn");
            modelCode = intent.getStringExtra("modelCode");
            tvname = intent.getStringExtra("tvname");
            gatewayCategory = intent.getStringExtra("gatewayCategory");
            gatewayDevno = intent.getStringExtra("gatewayDevno");
            rtInclude.setVisibility(View.VISIBLE);
            // The models response returns as code 87 and the actions response as code 88 in
            // onSuccess.
            myPresenter.models(category, brandEn);
            myPresenter.actions(category, brandEn, modelCode, cmdSeq);
        }

        titleBar.titleMiddle.setText(tvname);
    }

    @Override
    public HomeDataPresenter initPresenter() { return new HomeDataPresenter(this); }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onfailed(int code, String message) {
        UIUtils.showToast(message);
    }

    @Override
    public void onSuccess(int code, Object response) {
        // Code 87 is the model list. currentPosition becomes 1 when no model code was passed in,
        // otherwise the 1-based position of the matching model (a match at index 2 gives 3). If
        // nothing matches, currentPosition and tvNext keep their earlier values.
        if (code == 87) {
            brandsBean = (BrandsBean) response;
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

        } else if (code == 88) {
            // Code 88 is the command set of the current model.
            actionsBean = (ActionsBean) response;
        } else if (code == 23) {
            // Code 23 means the device was added: the "refresh" preference is set, and the
            // returned data goes on to CompleteActivity as JSON.
            UIUtils.showToast(UIUtils.getString(this, R.string.addsuccess));
            SPutils.put("refresh", "refresh");
            AddIrSuccess addIrSuccess = (AddIrSuccess) response;
            String json = JsonUtils.parseBeantojson(response);
            JsonUtils.getFieldValue(json, "data");
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(addIrSuccess.getData()));
            UIUtils.startActivity(intent);
        }
    }

    private void doByName(String name) {
        // The add flow sends the matching command's cmd through the gateway taken from the extras.
        // The saved-device flow publishes the matching ability's templates directly. Every match
        // is sent, not only the first.
        if (TextUtils.isEmpty(data)) {
            // Clicks made before the code-88 response are ignored.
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
                    MqttSwitchUtils.doIr(
                            databean.getAbilities().get(i).getTopicTemplate(),
                            databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    private void doIr(String cmd) {
        // Wraps cmd as a JSON object with a single "code" key and sends it to the gateway
        // identified by gatewayCategory and gatewayDevno.
        Map<String, Object> so = new HashMap<>();
        so.put("code", cmd);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(so));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so backing out of settings leaves the state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    // A true "delete" flag closes this screen; otherwise the returned device JSON
                    // replaces databean and refreshes the title and icon.
                    boolean havedelete = data.getBooleanExtra("delete", false);
                    if (havedelete) {
                        finish();
                    } else {
                        this.databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                        if (databean != null) {
                            titleBar.titleMiddle.setText(databean.getDevName());

                            // homeId 0 switches the icon to add_activity; any other value uses
                            // set_activity_black.
                            if (databean.getHomeId() == 0) {
                                this.titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                            } else {
                                this.titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                            }
                        }
                    }
                    break;
            }
        }
    }


}
