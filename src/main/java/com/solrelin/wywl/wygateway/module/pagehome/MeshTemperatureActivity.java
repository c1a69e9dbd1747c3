/*
 * Provides the screen for editing a mesh device's over-temperature settings: fault value, warning
 * value and, for circuit breakers only, an action delay. onLoadParameters walks the loaded data
 * from the group labelled 温度 to the item 超温, and then to three parameters found by label. Each
 * parameter is kept in a field and shown in its MeshDataSetView. isChange compares each view with
 * its stored parameter, and that comparison drives both isOver and save. onLoadFail resets the
 * fault and warning values when the data cannot be found.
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

public class MeshTemperatureActivity extends MeshParametersActivity {

    @BindView(R.id.fault)
    MeshDataSetView fault;
    @BindView(R.id.warning)
    MeshDataSetView warning;

    @BindView(R.id.line)
    View line;
    /**
     * This delay row is made visible in initView only when isCircuitBreaker is true, and isOver
     * checks it only in that case.
     */
    @BindView(R.id.douzuoyanchi)
    MeshDataSetView douzuoyanchi;

    /**
     * These hold the parameters as loaded, and isChange compares each view against them. save
     * sends the same objects with the changed views, and onLoadFail clears the fault and warning
     * entries.
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mFaultParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mWarningParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mDelayParam;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_temperature;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setText("温度参数设置");

        // The separator line and the delay row appear together, so non-breaker devices show only
        // the fault and warning rows.
        if (isCircuitBreaker()){
            line.setVisibility(View.VISIBLE);
            douzuoyanchi.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true at the first changed value that reaches or exceeds its "chaowen" default for
     * meshCategory. For example, if fault is unchanged and warning is changed to a value at or
     * above the default warning, it returns true without looking at the delay. The delay is
     * compared with the breaker default for "chaowen_delay".
     */
    @Override
    public boolean isOver() {

        // Every changed field is tested, in the order fault, warning, douzuoyanchi.
        if (isChange(fault, mFaultParam) && fault.getCurrentValue() >= MeshSetValueUtils.getDefaultFault(meshCategory, "chaowen"))
            return true;
        else if (isChange(warning, mWarningParam) && warning.getCurrentValue() >= MeshSetValueUtils.getDefaultWarning(meshCategory, "chaowen"))
            return true;
        else if (isCircuitBreaker() && isChange(douzuoyanchi, mDelayParam))
            return douzuoyanchi.getCurrentValue() >= MeshSetValueUtils.getBreakerOther( "chaowen_delay");
        else return false;
    }

    @Override
    public void onLoadFail() {
        // Dropping the stored parameters and zeroing both views keeps old values from showing
        // after a failed load.
        mFaultParam = null;
        mWarningParam = null;
        fault.setCurrentValue(0);
        warning.setCurrentValue(0);
    }

    @Override
    public void onLoadParameters(List<HttpMeshDataBean.DataBean> datas) {

        // A missing 温度 group or 超温 item falls back to onLoadFail instead of leaving stale values
        // on screen.
        HttpMeshDataBean.DataBean data = getData("温度", datas);
        if (data == null) {
            onLoadFail();
            return;
        }

        HttpMeshDataBean.DataBean.ItemsBeanX item = getItem("超温", data.getItems());
        if (item != null) {

            // Each parameter is looked up by its label in the item's list and bound to its view
            // straight away.
            mFaultParam = getParam("故障值", item.getItems());
            setParams(fault, mFaultParam);

            mWarningParam = getParam("报警值", item.getItems());
            setParams(warning, mWarningParam);

            mDelayParam = getParam("动作延迟", item.getItems());
            setParams(douzuoyanchi, mDelayParam);
        } else onLoadFail();
    }

    @Override
    public void save() {
        // Only views whose value differs from the loaded parameter go into the map, so an
        // untouched screen passes an empty map to putParams. HashMap iteration order is
        // unspecified.
        HashMap<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> hashMap = new HashMap<>();

        if (isChange(fault, mFaultParam))
            hashMap.put(fault, mFaultParam);

        if (isChange(warning, mWarningParam))
            hashMap.put(warning, mWarningParam);

        if (isChange(douzuoyanchi, mDelayParam))
            hashMap.put(douzuoyanchi, mDelayParam);

        putParams(hashMap);
    }

}
