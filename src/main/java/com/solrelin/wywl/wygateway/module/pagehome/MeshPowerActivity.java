/*
 * Screen for the power fault and warning values and, on circuit-breaker categories, an action
 * delay, all read from one item of the device data. initView shows the delay row only when
 * isCircuitBreaker holds. onLoadParameters stores each bean getParam returns, null included, and
 * setParams skips the nulls. isOver and save compare each view with its stored bean, so only
 * differing fields are sent.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.mesh.utils.MeshSetValueUtils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Description  : 功率参数配置.</p>
 */

public class MeshPowerActivity extends MeshParametersActivity {

    @BindView(R.id.warning)
    MeshDataSetView warning;
    @BindView(R.id.fault)
    MeshDataSetView fault;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.delay)
    MeshDataSetView delay;

    /**
     * These are the baseline beans for isChange. While one is null, its field stays out of isOver
     * and save.
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mWarningParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mFaultParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mDelayParam;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_power;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setText("功率参数设置");
        // Only circuit-breaker categories show the delay row and its divider line.
        if (isCircuitBreaker()) {
            line.setVisibility(View.VISIBLE);
            delay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isOver() {
        // Every changed field is compared, in the order fault, warning, then delay for circuit
        // breakers. The delay threshold does not depend on the category.
        if (isChange(fault, mFaultParam) && fault.getCurrentValue() >= MeshSetValueUtils
                .getDefaultFault(meshCategory, "guogonglv")) {
            return true;
        }
        if (isChange(warning, mWarningParam) && warning.getCurrentValue() >= MeshSetValueUtils
                .getDefaultWarning(meshCategory, "guogonglv")) {
            return true;
        }
        if (isCircuitBreaker()) {
            if (isChange(delay, mDelayParam)) {
                // The delay check is reached only when neither fault nor warning triggered, and
                // once delay differs it decides alone. If getBreakerOther returned 5, a delay of 5
                // or more would ask for confirmation and 4 would not.
                return delay.getCurrentValue() >= MeshSetValueUtils
                        .getBreakerOther("guogonglv_delay");
            }
        }
        return false;
    }

    @Override
    public void onLoadFail() {
        // Clearing the fault and warning baselines keeps both out of a later save, while the views
        // show 0.
        mFaultParam = null;
        mWarningParam = null;
        fault.setCurrentValue(0);
        warning.setCurrentValue(0);
    }

    @Override
    public void onLoadParameters(List<HttpMeshDataBean.DataBean> list) {
        HttpMeshDataBean.DataBean data = getData("功率", list);
        if (data == null) {
            onLoadFail();
            return;
        }
        HttpMeshDataBean.DataBean.ItemsBeanX item = getItem("过功率", data.getItems());
        if (item != null) {
            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean fault_param = getParam("故障值", item.getItems());
            // Each bean is stored even when getParam returned null, which drops that field from
            // isOver and save.
            mFaultParam = fault_param;
            setParams(fault, fault_param);
            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean warning_param = getParam("报警值", item.getItems());
            mWarningParam = warning_param;
            setParams(warning, warning_param);
            // 识别空开参数
            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean delay_params = getParam
                    ("动作延迟", item.getItems());
            mDelayParam = delay_params;
            setParams(delay, delay_params);
        } else {
            onLoadFail();
        }
    }

    @Override
    public void save() {
        HashMap<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> map = new HashMap<>();
        if (isChange(fault, mFaultParam)) {
            map.put(fault, mFaultParam);
        }
        if (isChange(warning, mWarningParam)) {
            map.put(warning, mWarningParam);
        }
        // Delay goes into the map whenever it differs; save does not check isCircuitBreaker the
        // way isOver does.
        if (isChange(delay, mDelayParam)) {
            map.put(delay, mDelayParam);
        }
        putParams(map);
    }
}
