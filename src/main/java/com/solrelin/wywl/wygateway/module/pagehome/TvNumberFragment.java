/*
 * Shows a ten-digit keypad and sends the pressed digit as an infrared command over MQTT, using
 * fixed "TV_" codes. initData reads the fragment arguments. A non-empty "data" JSON becomes a
 * DeviceDateBean whose matching ability's topic and payload templates are published. Otherwise an
 * ActionsBean and gateway identifiers are loaded, and the matching action's cmd is sent as
 * {"code": ...}. onViewClick maps a button to a code name, and doByName searches whichever source
 * initData filled.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.ActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class TvNumberFragment extends BaseFragment {

    /**
     * Filled only when data is empty, and used by doIr to address the gateway.
     */
    private String gatewayCategory, gatewayDevno;
    /**
     * Whether this is empty chooses the device-ability path or the actions path in doByName.
     */
    private String data;
    private String actionsBeanStr;
    private DeviceDateBean databean;
    private ActionsBean actionsBean;

    /**
     * Unlike TvNumber2Fragment, the digits here are TextViews bound to ids tv1..tv0.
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
    @BindView(R.id.tv0)
    TextView tv0;

    @BindView(R.id.iv_down)
    ImageView ivDown;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_tvnumberfragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // With no arguments, nothing is loaded, and doByName later returns without sending.
        if (bundle != null) {
            data = bundle.getString("data");
            if (!TextUtils.isEmpty(data)) {
                databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            } else {
                actionsBeanStr = bundle.getString("actionsBean");
                gatewayCategory = bundle.getString("gatewayCategory");
                gatewayDevno = bundle.getString("gatewayDevno");
                // An empty or absent actionsBean string leaves actionsBean null, which doByName
                // checks.
                if (!TextUtils.isEmpty(actionsBeanStr)) {
                    actionsBean = JsonUtils.parseJsonToBean(actionsBeanStr, ActionsBean.class);
                }

            }

        }


    }

    @Override
    protected void initView() {
        // onViewClick handles exactly these eleven ids; other ids hit the default and return.
        ViewUtils.setOnClickListeners(this, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv0, ivDown);


    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Every digit case sets a non-empty name before break, so doByName never receives "".
        String name = "";
        switch (v.getId()) {
            case R.id.iv_down:
                // Returns so closing the keypad never triggers a command lookup.
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            // Example: tapping tv1 gives "TV_1", which doByName matches against action codes or
            // ability identities.
            case R.id.tv1:
                name = "TV_1";
                break;
            case R.id.tv2:
                name = "TV_2";
                break;
            case R.id.tv3:
                name = "TV_3";
                break;
            case R.id.tv4:
                name = "TV_4";
                break;
            case R.id.tv5:
                name = "TV_5";
                break;
            case R.id.tv6:
                name = "TV_6";
                break;
            case R.id.tv7:
                name = "TV_7";
                break;
            case R.id.tv8:
                name = "TV_8";
                break;
            case R.id.tv9:
                name = "TV_9";
                break;
            case R.id.tv0:
                name = "TV_0";
                break;
            default:
                return;
        }
        doByName(name);

    }

    /**
     * Sends for every entry whose code equals names, so duplicates send several times and a
     * missing code sends nothing.
     */
    private void doByName(String names) {
        if (TextUtils.isEmpty(data)) {
            if (actionsBean == null) {
                return;
            }
            // A null code on an action entry would throw at equals.
            for (int i = 0; i < actionsBean.getData().size(); i++) {
                if (actionsBean.getData().get(i).getCode().equals(names)) {
                    doIr(actionsBean.getData().get(i).getCmd());
                }
            }
        } else {
            // Assumes databean parsed successfully from data, since it is not null-checked here.
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(names)) {
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }

    /**
     * Wraps the command in a one-entry map so the body serializes to {"code": code}. The third
     * argument to MqttSwitchUtils.doIr is passed as null.
     */
    private void doIr(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);

        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }


}
