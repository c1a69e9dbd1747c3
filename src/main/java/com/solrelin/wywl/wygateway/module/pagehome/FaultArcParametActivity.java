/*
 * Edits the fault-arc device's silencing parameter and sends it through the presenter. initData
 * parses the device JSON from the "data" extra, then parses its devParams string into
 * faultArcParemsBean, which the checkbox shows and updates on each click. The title-bar save
 * button sends the device identifiers plus the serialized parameters. On result code 55 the screen
 * returns the new parameters JSON to its caller with RESULT_OK and closes.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.FaultArcParemsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 故障电弧参数设置
 */
public class FaultArcParametActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckbox;
    private DeviceDateBean databean;
    private String devparams;
    /**
     * Parameters being edited; initData creates them, the save button sends them, and onSuccess
     * returns them to the caller.
     */
    private FaultArcParemsBean faultArcParemsBean;

    private void sound(String abilityIdentity) {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2
                    && databean.getAbilities().get(i).getAbilityIdentity().equals(abilityIdentity)) {
                MqttSwitchUtils.doIr(databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i)
                        .getPayloadTemplate());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_faultarcparamet;
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                // Every value is put as a string: id and homeId are converted, so id 7 becomes
                // "7". devParams is itself a JSON string, so the request carries JSON nested
                // inside a string field.
                Map map = new HashMap();
                map.put("devNo", databean.getDevNo());
                map.put("id", "" + databean.getId());
                map.put("homeId", "" + databean.getHomeId());
                map.put("devParams", JsonUtils.parseBeantojson(faultArcParemsBean));
                myPresenter.setConfigParams(JsonUtils.parseBeantojson(map));
                break;


        }
    }


    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=" + JsonUtils.parseBeantojson(databean));


        devparams = databean.getDevParams();

        // Null or empty devParams starts from a fresh bean with silencing 0, so the checkbox
        // begins unchecked.
        if (!TextUtils.isEmpty(devparams)) {
            LogUtils.d("devparams===" + devparams);
            faultArcParemsBean = JsonUtils.parseJsonToBean(devparams, FaultArcParemsBean.class);

        } else {
            faultArcParemsBean = new FaultArcParemsBean();
            faultArcParemsBean.setSilencing(0);
        }
        // Any nonzero silencing value shows as checked; clicks then store only 1 or 0.
        cbCheckbox.setChecked(faultArcParemsBean.getSilencing() == 0 ? false : true);
        cbCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before onClick runs, so isChecked already holds the
                // new state.
                faultArcParemsBean.setSilencing(cbCheckbox.isChecked() ? 1 : 0);
            }
        });

    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.parameterset);
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(R.string.save);

    }


    @Override
    public void onSuccess(int code, Object o) {

        switch (code) {
            // 55 is the only code handled here; any other code is ignored, while the loading
            // dialog is shown and hidden through showLoading and hideLoading.
            case 55:
                UIUtils.showToast(UIUtils.getString(this, R.string.savesuccess));
                Intent intent = new Intent();
                // The caller receives, under "devParams", the same parameters JSON that was sent
                // with the save request.
                intent.putExtra("devParams", JsonUtils.parseBeantojson(faultArcParemsBean));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    public void onfailed(int code, String msg) {

    }

    @Override
    public void showLoading() {
        showLoaddialog();

    }

    @Override
    public void hideLoading() {
        hideLoaddialog();

    }


}
