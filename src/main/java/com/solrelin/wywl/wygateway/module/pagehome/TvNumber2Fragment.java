/*
 * Shows a ten-digit keypad whose key codes depend on a device kind passed in as tvType, and sends
 * the chosen key as an infrared command over MQTT. initData picks one of two sources from the
 * fragment arguments. If a "data" JSON string is present, it is parsed into a DeviceDateBean, and
 * each key press publishes the topic and payload templates of the matching ability. Otherwise, an
 * ActionsBean plus gateway category and device number are read, and each key press wraps the
 * matching action's cmd in a {"code": ...} JSON body. onViewClick turns a button id into a code
 * name, and doByName looks it up in whichever source initData loaded.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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

public class TvNumber2Fragment extends BaseFragment {

    /**
     * Used only on the actions path, where they address the gateway in doIr.
     */
    private String gatewayCategory, gatewayDevno;
    /**
     * Raw JSON of the device; whether it is empty decides which source doByName reads.
     */
    private String data;
    private String actionsBeanStr;
    private DeviceDateBean databean;
    private ActionsBean actionsBean;
    /**
     * Selects the code prefix: 1 gives "IPTV_", 2 gives "TVBOX_", 3 gives "FAN_". Any other value,
     * including the default 0, makes digit presses do nothing.
     */
    private int tvType;

    /**
     * The fields are named tv1..tv0 but are ImageViews bound to ids iv1..iv0.
     */
    @BindView(R.id.iv1)
    ImageView tv1;
    @BindView(R.id.iv2)
    ImageView tv2;
    @BindView(R.id.iv3)
    ImageView tv3;
    @BindView(R.id.iv4)
    ImageView tv4;
    @BindView(R.id.iv5)
    ImageView tv5;
    @BindView(R.id.iv6)
    ImageView tv6;
    @BindView(R.id.iv7)
    ImageView tv7;
    @BindView(R.id.iv8)
    ImageView tv8;
    @BindView(R.id.iv9)
    ImageView tv9;
    @BindView(R.id.iv0)
    ImageView tv0;

    /**
     * Closes the keypad by popping the back stack.
     */
    @BindView(R.id.iv_down)
    ImageView ivDown;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_tvnumberfragment2;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = bundle.getString("data");
            // Read before the data/actions split, so both sources honour it.
            tvType = bundle.getInt("tvType", 0);
            // The actions keys are read only when data is null or empty; a non-empty data means
            // the gateway fields stay null.
            if (!TextUtils.isEmpty(data)) {
                databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            } else {
                actionsBeanStr = bundle.getString("actionsBean");
                gatewayCategory = bundle.getString("gatewayCategory");
                gatewayDevno = bundle.getString("gatewayDevno");
                // An empty or absent actionsBean string leaves actionsBean null, which doByName
                // treats as nothing to send.
                if (!TextUtils.isEmpty(actionsBeanStr)) {
                    actionsBean = JsonUtils.parseJsonToBean(actionsBeanStr, ActionsBean.class);
                }
            }

        }


    }

    @Override
    protected void initView() {
        // onViewClick's switch covers exactly these eleven ids; any other id falls to default and
        // returns.
        ViewUtils.setOnClickListeners(this, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv0, ivDown);


    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        String name = "";
        switch (v.getId()) {
            // Returns instead of breaking, so the down button never reaches doByName.
            case R.id.iv_down:
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            case R.id.iv1:
                if (tvType == 1) {
                    name = "IPTV_1";
                } else if (tvType == 2) {
                    name = "TVBOX_1";
                } else if (tvType == 3) {
                    name = "FAN_1";
                } else {
                    // An unknown tvType has no code for this key, so nothing is sent.
                    return;
                }
                break;
            case R.id.iv2:
                if (tvType == 1) {
                    name = "IPTV_2";
                } else if (tvType == 2) {
                    name = "TVBOX_2";
                } else if (tvType == 3) {
                    name = "FAN_2";
                } else {
                    return;
                }
                break;
            case R.id.iv3:
                if (tvType == 1) {
                    name = "IPTV_3";
                } else if (tvType == 2) {
                    name = "TVBOX_3";
                } else if (tvType == 3) {
                    name = "FAN_3";
                } else {
                    return;
                }
                break;
            case R.id.iv4:
                if (tvType == 1) {
                    name = "IPTV_4";
                } else if (tvType == 2) {
                    name = "TVBOX_4";
                } else if (tvType == 3) {
                    name = "FAN_4";
                } else {
                    return;
                }
                break;
            case R.id.iv5:
                if (tvType == 1) {
                    name = "IPTV_5";
                } else if (tvType == 2) {
                    name = "TVBOX_5";
                } else if (tvType == 3) {
                    name = "FAN_5";
                } else {
                    return;
                }
                break;
            case R.id.iv6:
                if (tvType == 1) {
                    name = "IPTV_6";
                } else if (tvType == 2) {
                    name = "TVBOX_6";
                } else if (tvType == 3) {
                    name = "FAN_6";
                } else {
                    return;
                }
                break;
            case R.id.iv7:
                if (tvType == 1) {
                    name = "IPTV_7";
                } else if (tvType == 2) {
                    name = "TVBOX_7";
                } else if (tvType == 3) {
                    name = "FAN_7";
                } else {
                    return;
                }
                break;
            case R.id.iv8:
                if (tvType == 1) {
                    name = "IPTV_8";
                } else if (tvType == 2) {
                    name = "TVBOX_8";
                } else if (tvType == 3) {
                    name = "FAN_8";
                } else {
                    return;
                }
                break;
            case R.id.iv9:
                if (tvType == 1) {
                    name = "IPTV_9";
                } else if (tvType == 2) {
                    name = "TVBOX_9";
                } else if (tvType == 3) {
                    name = "FAN_9";
                } else {
                    return;
                }
                break;
            case R.id.iv0:
                if (tvType == 1) {
                    name = "IPTV_0";
                } else if (tvType == 2) {
                    name = "TVBOX_0";
                } else if (tvType == 3) {
                    name = "FAN_0";
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only after a case set a non-empty name.
        doByName(name);

    }

    /**
     * Sends one command for every entry whose code equals names, so duplicate codes in the source
     * each trigger a send, and no match sends nothing.
     */
    private void doByName(String names) {
        // Uses the same test as initData, so the branch taken here matches the source that was
        // loaded.
        if (TextUtils.isEmpty(data)) {
            if (actionsBean == null) {
                return;
            }
            // Each entry's getCode() is called on a non-null receiver, so a null code in the list
            // throws here.
            for (int i = 0; i < actionsBean.getData().size(); i++) {
                if (actionsBean.getData().get(i).getCode().equals(names)) {
                    doIr(actionsBean.getData().get(i).getCmd());
                }
            }
        } else {
            // On this path databean is dereferenced without a null check, so it relies on the data
            // string having parsed into a bean.
            for (int i = 0; i < databean.getAbilities().size(); i++) {
                if (databean.getAbilities().get(i).getAbilityIdentity().equals(names)) {
                    // The ability carries its own topic and payload templates, so no gateway
                    // identifiers are needed on this path.
                    MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                }
            }
        }
    }


    /**
     * Builds a one-key map so the JSON body is {"code": code} and publishes it for the gateway
     * read in initData.
     */
    private void doIr(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);

        // The third argument is passed as null on this path.
        MqttSwitchUtils.doIr(gatewayCategory, gatewayDevno, null, JsonUtils.parseBeantojson(map));
    }


}
