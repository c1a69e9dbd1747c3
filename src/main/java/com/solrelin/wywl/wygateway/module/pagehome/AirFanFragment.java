/*
 * A remote-control screen for a fan, with two modes chosen by whether the "data" argument is
 * empty. With no data, the fragment is matching a device that has not been saved yet. It loads the
 * brand's model list and the command set for one model through the presenter. The keys send
 * infrared commands through the gateway over MQTT, tv_next steps through the models, and
 * tv_confirm adds the device. With data, the argument is parsed as a saved device, and each key
 * publishes that device's matching ability template. Presenter results come back through
 * onSuccess, keyed by an int code.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AirFanFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Twelve function keys. onViewClick maps each one to a fan command code, which doByName then
     * looks up.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.iv_123)
    ImageView iv123;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Shown only in matching mode (empty data) and hidden for a saved device.
     */
    @BindView(R.id.rt_include)
    RelativeLayout rtInclude;
    /**
     * The model list from result 87. Its size sets allPosition, and tv_next picks models from it.
     */
    private BrandsBean brandsBean;
    /**
     * A 1-based index into brandsBean's data, so model i is shown as i+1 out of allPosition.
     */
    private int currentPosition;
    private int allPosition;
    private String brandEn;
    /**
     * Starts from the arguments and is replaced each time tv_next picks another model.
     */
    private String modelCode;
    private int cmdSeq;
    /**
     * The command set of the current model. It stays null until result 88 arrives, and until then
     * doByName ignores every key press, tv_confirm does nothing, and iv_123 forwards no commands.
     */
    private ActionsBean actionsBean;
    /**
     * JSON of a saved device. When it is null or empty, the fragment works in matching mode.
     */
    private String data;
    private DeviceDateBean databean;
    private int tvType;
    private String category;
    private String icon;
    private String tvname;
    private String gatewayCategory;
    private String gatewayDevno;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_airfan;
    }

    @Override
    protected void initView() {
        ViewUtils.setOnClickListeners(this, tv1, tv2, tv3, tv4, tv5, tv6, tv7,
                tv8, tv9, tv10, tv11, tv12, tvConfirm, tvNext, iv123, ivOpen);
        Bundle arguments = getArguments();
        data = arguments.getString("data");
        tvType = arguments.getInt("tvType", 0);
        if (TextUtils.isEmpty(data)) {
            category = arguments.getString("category");
            icon = arguments.getString("icon");
            tvname = arguments.getString("tvname");
            brandEn = arguments.getString("brandEn");
            modelCode = arguments.getString("modelCode");
            gatewayCategory = arguments.getString("gatewayCategory");
            gatewayDevno = arguments.getString("gatewayDevno");
            rtInclude.setVisibility(View.VISIBLE);
            // Skipped when the instance already holds a command set, so rebuilding the view does
            // not request it again.
            if (actionsBean == null) {
                myPresenter.models(category, brandEn);
                myPresenter.actions(category, brandEn, modelCode, cmdSeq);
            }
        } else {
            // Saved-device mode: the abilities of this bean drive doByName.
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            rtInclude.setVisibility(View.GONE);
        }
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
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv1:
                doByName("FAN_Light");
                break;
            case R.id.tv2:
                doByName("FAN_Anion");
                break;
            case R.id.tv3:
                doByName("FAN_Timer");
                break;
            case R.id.tv4:
                doByName("FAN_Mode");
                break;
            case R.id.tv5:
                doByName("FAN_Sleep");
                break;
            case R.id.tv6:
                doByName("FAN_Shake");
                break;
            case R.id.tv7:
                doByName("FAN_Cold");
                break;
            case R.id.tv8:
                doByName("FAN_On_speed");
                break;
            case R.id.tv9:
                doByName("FAN_AirVol");
                break;
            case R.id.tv10:
                doByName("FAN_LowSpeed");
                break;
            case R.id.tv11:
                doByName("FAN_MiddleSpeed");
                break;
            case R.id.tv12:
                doByName("FAN_HighSpeed");
                break;
            // Opens TvNumber2Fragment in fl_container with the same data and tvType. In matching
            // mode it also passes the command set as JSON together with the gateway identifiers.
            case R.id.iv_123:
                Fragment tvNumber2Fragment = new TvNumber2Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                bundle.putInt("tvType", tvType);
                if (actionsBean != null) {
                    bundle.putString("actionsBean", JsonUtils.parseBeantojson(actionsBean));
                    bundle.putString("gatewayCategory", gatewayCategory);//网关类目
                    bundle.putString("gatewayDevno", gatewayDevno);//网关SN
                }
                tvNumber2Fragment.setArguments(bundle);
                startToFragment(getActivity(), R.id.fl_container, tvNumber2Fragment);
                break;
            case R.id.iv_open:
                doByName("FAN_On_Off");
                break;
            case R.id.tv_confirm:
                // Adds the device only once a non-empty command set is loaded. ModelCode is taken
                // from the first command, not from the modelCode field.
                if (actionsBean != null && actionsBean.getData() != null && !actionsBean.getData().isEmpty()) {
                    Map map = new HashMap();
                    map.put("category", category);
                    map.put("gatewayCategory", gatewayCategory);//网关类目
                    map.put("gatewayNo", gatewayDevno);//网关sn
                    map.put("devName", tvname);//设备名称
                    map.put("roomName", "");//房间名称
                    map.put("roomId", "0");
                    map.put("icon", icon);//图标名称
                    map.put("homeId", "" + HomePageFragment.HOOMID);//家庭id
                    map.put("cmdList", actionsBean.getData());//指令列表
                    map.put("Brand", brandEn);
                    map.put("ModelCode", actionsBean.getData().get(0).getModelCode());
                    myPresenter.addDeviceIr(JsonUtils.parseBeantojson(map));
                }

                break;
            case R.id.tv_next:
                // Wraps around: with 5 models, position 5 becomes 1, and position 2 becomes 3,
                // which selects data index 2.
                if (currentPosition < allPosition) {
                    currentPosition++;
                } else {
                    currentPosition = 1;
                }
                // If the list has not loaded, the position still moves, but the label and model
                // stay unchanged.
                if (brandsBean != null && brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                    modelCode = brandsBean.getData().get(currentPosition - 1).getModelCode();
                    // The new command set replaces actionsBean only when it arrives. Until then,
                    // the keys still send the previous model's commands.
                    myPresenter.actions(category, brandEn, modelCode, cmdSeq);
                    tvNext.setText(UIUtils.getString(R.string.huanyige) + currentPosition + "/" + allPosition);
                }
                break;
        }
    }

    /**
     * In matching mode, every command whose code equals the given code is sent, so duplicate codes
     * send more than once. In saved mode, every ability with that identity publishes its topic and
     * payload templates. If nothing matches, nothing is sent.
     */
    private void doByName(String code) {
        if (TextUtils.isEmpty(data)) {
            if (actionsBean == null) {
                return;
            }
            for (int i = 0; i < actionsBean.getData().size(); i++) {
                if (actionsBean.getData().get(i).getCode().equals(code)) {
                    doIr(actionsBean.getData().get(i).getCmd());
                }
            }
        } else {
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(code)) {
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Wraps the raw command as a JSON object {"code": cmd} and sends it through the gateway named
     * by gatewayCategory and gatewayDevno.
     */
    private void doIr(String code) {
        Map map = new HashMap();
        map.put("code", code);
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Code 87 carries a BrandsBean, 88 an ActionsBean, and 23 an AddIrSuccess, as the casts
     * require.
     */
    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            case 87:
                brandsBean = (BrandsBean) object;
                allPosition = brandsBean.getData().size();
                // With no model code yet, the first model is shown. Otherwise the position becomes
                // the 1-based index of the model whose code matches, and the last match wins. If
                // none matches, the position and label keep their earlier values.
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
                // Used from then on by doByName, iv_123 and tv_confirm.
                actionsBean = (ActionsBean) object;
                break;
            case 23:
                // After the device is added, sets the "refresh" flag and opens CompleteActivity
                // with the response's data as the "json" extra.
                UIUtils.showToast(UIUtils.getString(getActivity(), R.string.addsuccess));
                SPutils.put("refresh", "refresh");
                AddIrSuccess addIrSuccess = (AddIrSuccess) object;
                String partjson = JsonUtils.parseBeantojson(object);
                JsonUtils.getFieldValue(partjson, "data");
                Intent intent = new Intent(getActivity(), CompleteActivity.class);
                intent.putExtra("json", JsonUtils.parseBeantojson(addIrSuccess.getData()));
                UIUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void onfailed(int code, String msg) {

    }

    /**
     * Replaces the content of mFrameId through the activity's fragment manager. The transaction is
     * added to the back stack under fromCls's class name, so Back returns to this screen. fromCls
     * supplies only that name.
     */
    public void startToFragment(Context fromCls, int mFrameId, Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(mFrameId, fragment);
        String className = fromCls.getClass().getName();
        transaction.addToBackStack(className);
        transaction.commit();
    }
}
