/*
 * Lets the user view and edit a mesh device's voltage parameters in two groups, guoya and qianya.
 * Each group has fault and warning values, plus recover, delay and recover-delay values that are
 * shown only for circuit breakers. onLoadParameters fills each view from the server data and keeps
 * the matching param item in a field; onLoadFail writes preset values per meshCategory instead.
 * isOver and save reuse the same view-param pairs, so adding a setting needs a bound view, a param
 * field and an entry in every method.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.mesh.utils.MeshSetValueUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 电压参数
 */

public class MeshVoltageActivity extends MeshParametersActivity {

    /**
     * These fields are assigned by the generated MeshVoltageActivity_ViewBinding, so each must
     * stay non-private and keep the id in its annotation.
     */
    @BindView(R.id.guoyaFault)
    MeshDataSetView guoyaFault;
    @BindView(R.id.guoyaWarning)
    MeshDataSetView guoyaWarning;
    @BindView(R.id.guoyaRecover)
    MeshDataSetView guoyaRecover;
    @BindView(R.id.guoyaDelay)
    MeshDataSetView guoyaDelay;
    @BindView(R.id.guoyaRecoverDelay)
    MeshDataSetView guoyaRecoverDelay;

    /**
     * Divider views that are made visible together with the breaker-only rows.
     */
    @BindView(R.id.guoyaDelayLine)
    View guoyaDelayLine;
    @BindView(R.id.guoyaRecoverDelayLine)
    View guoyaRecoverDelayLine;
    @BindView(R.id.guoyaRecoverLine)
    View guoyaRecoverLine;

    @BindView(R.id.qianyaFault)
    MeshDataSetView qianyaFault;
    @BindView(R.id.qianyaWarning)
    MeshDataSetView qianyaWarning;
    @BindView(R.id.qianyaRecover)
    MeshDataSetView qianyaRecover;
    @BindView(R.id.qianyaDelay)
    MeshDataSetView qianyaDelay;
    @BindView(R.id.qianyaRecoverDelay)
    MeshDataSetView qianyaRecoverDelay;

    @BindView(R.id.qianyaDelayLine)
    View qianyaDelayLine;
    @BindView(R.id.qianyaRecoverDelayLine)
    View qianyaRecoverDelayLine;
    @BindView(R.id.qianyaRecoverLine)
    View qianyaRecoverLine;


    /**
     * Param items paired with the views of the same name. Each stays null until onLoadParameters
     * finds it, and onLoadFail resets these four to null.
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mQianyaFaultParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mQianyaWarningParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mGuoyaFaultParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mGuoyaWarningParam;

    /**
     * Breaker-only params. onLoadFail does not clear them, so they keep any value from an earlier
     * load.
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mGuoyaRecoverParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mGuoyaDelayParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mGuoyaRecoverDelayParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mQianyaRecoverParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mQianyaDelayParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mQianyaRecoverDelayParam;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_voltage;
    }

    @Override
    protected void initView() {
        // The base setup runs before titleBar is touched on the next line.
        super.initView();
        titleBar.titleMiddle.setText("电压参数设置");

        // The recover, delay and recover-delay rows and their dividers are only made visible for
        // circuit breakers. For other devices they keep the visibility the layout gives them.
        if (isCircuitBreaker()) {
            guoyaRecover.setVisibility(View.VISIBLE);
            guoyaDelay.setVisibility(View.VISIBLE);
            guoyaRecoverDelay.setVisibility(View.VISIBLE);

            guoyaDelayLine.setVisibility(View.VISIBLE);
            guoyaRecoverDelayLine.setVisibility(View.VISIBLE);
            guoyaRecoverLine.setVisibility(View.VISIBLE);

            qianyaRecover.setVisibility(View.VISIBLE);
            qianyaDelay.setVisibility(View.VISIBLE);
            qianyaRecoverDelay.setVisibility(View.VISIBLE);

            qianyaDelayLine.setVisibility(View.VISIBLE);
            qianyaRecoverDelayLine.setVisibility(View.VISIBLE);
            qianyaRecoverLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every changed field, in the order below, is checked. guoya values at or above their default
     * and qianya values at or below theirs return true.
     */
    @Override
    public boolean isOver() {
        // A limit is only tested when isChange reports that the view differs from its param, so
        // unchanged values never return true. Example: if getDefaultFault gave 250 for this
        // meshCategory, a changed guoyaFault of 250 returns true, while 245 falls through to the
        // next check.
        if (isChange(guoyaFault, mGuoyaFaultParam)) {
            LogUtils.i("isOver guoyaFault");
            if (guoyaFault.getCurrentValue() >= MeshSetValueUtils.getDefaultFault(meshCategory, "guoya")) return true;
        }

        if (isChange(guoyaWarning, mGuoyaWarningParam)) {
            LogUtils.i("isOver guoyaWarning");
            if (guoyaWarning.getCurrentValue() >= MeshSetValueUtils.getDefaultWarning(meshCategory, "guoya")) return true;
        }

        // The qianya checks flip the comparison to <=, so a changed value at or below its default
        // returns true.
        if (isChange(qianyaFault, mQianyaFaultParam)) {
            LogUtils.i("isOver qianyaFault");
            if (qianyaFault.getCurrentValue() <= MeshSetValueUtils.getDefaultFault(meshCategory, "qianya")) return true;
        }
        if (isChange(qianyaWarning, mQianyaWarningParam)) {
            LogUtils.i("isOver qianyaWarning");
            if (qianyaWarning.getCurrentValue() <= MeshSetValueUtils.getDefaultWarning(meshCategory, "qianya")) return true;
        }

        // For non-breakers the six extra fields are never tested, even if they changed.
        if (!isCircuitBreaker()) {
            return false;
        }

        if (isChange(guoyaRecover, mGuoyaRecoverParam)) {

            // Breaker limits come from getBreakerOther by key and do not depend on meshCategory.
            // All six checks use >=, the qianya ones included.
            if (guoyaRecover.getCurrentValue() >= MeshSetValueUtils.getBreakerOther("guoya_recover")) return true;
        }
        if (isChange(guoyaDelay, mGuoyaDelayParam)) {
            if (guoyaDelay.getCurrentValue() >= MeshSetValueUtils.getBreakerOther("guoya_delay")) return true;
        }
        if (isChange(guoyaRecoverDelay, mGuoyaRecoverDelayParam)) {
            if (guoyaRecoverDelay.getCurrentValue() >= MeshSetValueUtils.getBreakerOther("guoya_recover_delay")) return true;
        }
        if (isChange(qianyaRecover, mQianyaRecoverParam)) {
            if (qianyaRecover.getCurrentValue() >= MeshSetValueUtils.getBreakerOther("qianya_recover")) return true;
        }
        if (isChange(qianyaDelay, mQianyaDelayParam)) {
            if (qianyaDelay.getCurrentValue() >= MeshSetValueUtils.getBreakerOther("qianya_delay")) return true;
        }
        if (isChange(qianyaRecoverDelay, mQianyaRecoverDelayParam)) {
            if (qianyaRecoverDelay.getCurrentValue() >= MeshSetValueUtils.getBreakerOther("qianya_recover_delay")) return true;
        }

        return false;
    }

    @Override
    public void onLoadFail() {
        // Clearing these four drops any pairing from an earlier load before the preset values are
        // written.
        mGuoyaFaultParam = null;
        mGuoyaWarningParam = null;
        mQianyaFaultParam = null;
        mQianyaWarningParam = null;

        // Presets exist only for BS5, GBGS3 and BRCB1, and any other meshCategory leaves the views
        // as they were. Each preset puts the current value inside its min/max range; for example,
        // the BS5 qianyaWarning of 190 falls within 100..200.
        switch (meshCategory) {
            case "BS5":
            case "GBGS3":
                //过压故障

                guoyaFault.setCurrentValue(250);
                guoyaFault.setMaxValue(250);
                guoyaFault.setMinValue(230);
                //过压报警
                guoyaWarning.setCurrentValue(240);
                guoyaWarning.setMaxValue(250);
                guoyaWarning.setMinValue(230);

                //欠压  故障
                qianyaFault.setCurrentValue(200);
                qianyaFault.setMaxValue(200);
                qianyaFault.setMinValue(100);
                //欠压 报警
                qianyaWarning.setCurrentValue(190);
                qianyaWarning.setMaxValue(200);
                qianyaWarning.setMinValue(100);
                break;
            // BRCB1 shares the same ranges but uses different starting values. Each warning equals
            // its fault value (250 and 120), and qianya starts at 120 rather than 200/190.
            case "BRCB1":

                //过压故障
                guoyaFault.setCurrentValue(250);
                guoyaFault.setMaxValue(250);
                guoyaFault.setMinValue(230);
                //过压报警
                guoyaWarning.setCurrentValue(250);
                guoyaWarning.setMaxValue(250);
                guoyaWarning.setMinValue(230);


                //欠压  故障
                qianyaFault.setCurrentValue(120);
                qianyaFault.setMaxValue(200);
                qianyaFault.setMinValue(100);
                //欠压 报警
                qianyaWarning.setCurrentValue(120);
                qianyaWarning.setMaxValue(200);
                qianyaWarning.setMinValue(100);
                break;

        }


    }

    @Override
    public void onLoadParameters(List<HttpMeshDataBean.DataBean> data) {
        // A missing voltage group falls back to the same presets as a failed load.
        HttpMeshDataBean.DataBean dataBean = getData("电压", data);
        if (dataBean == null) {
            onLoadFail();
            return;
        }

        HttpMeshDataBean.DataBean.ItemsBeanX item = getItem("过压", dataBean.getItems());
        // Each label's param is stored first and then handed to setParams with its view, which
        // keeps the field and the view paired for isOver and save.
        if (item != null) {
            //过压故障
            mGuoyaFaultParam = getParam("故障值", item.getItems());
            setParams(guoyaFault, mGuoyaFaultParam);
            //过压报警
            mGuoyaWarningParam = getParam("报警值", item.getItems());
            setParams(guoyaWarning, mGuoyaWarningParam);
            mGuoyaDelayParam = getParam("动作延时", item.getItems());
            setParams(guoyaDelay, mGuoyaDelayParam);
            mGuoyaRecoverParam = getParam("自恢复值", item.getItems());
            setParams(guoyaRecover, mGuoyaRecoverParam);
            mGuoyaRecoverDelayParam = getParam("自恢复延时", item.getItems());
            setParams(guoyaRecoverDelay, mGuoyaRecoverDelayParam);
        } else {
            // Without this group the two main guoya values are set to 0. All five guoya params
            // keep whatever they held before.
            guoyaFault.setCurrentValue(0);
            guoyaWarning.setCurrentValue(0);
        }

        HttpMeshDataBean.DataBean.ItemsBeanX item1 = getItem("欠压", dataBean.getItems());

        if (item1 != null) {
            //欠压  故障
            mQianyaFaultParam = getParam("故障值", item1.getItems());
            setParams(qianyaFault, mQianyaFaultParam);
            //欠压 报警
            mQianyaWarningParam = getParam("报警值", item1.getItems());
            setParams(qianyaWarning, mQianyaWarningParam);


            mQianyaDelayParam = getParam("动作延时", item1.getItems());
            setParams(qianyaDelay, mQianyaDelayParam);
            mQianyaRecoverParam = getParam("自恢复值", item1.getItems());
            setParams(qianyaRecover, mQianyaRecoverParam);
            mQianyaRecoverDelayParam = getParam("自恢复延时", item1.getItems());
            setParams(qianyaRecoverDelay, mQianyaRecoverDelayParam);
        } else {
            // Without this group the qianya views get 200 and 190, the BS5/GBGS3 preset values,
            // not 0 as for the guoya group.
            qianyaFault.setCurrentValue(200);
            qianyaWarning.setCurrentValue(190);
        }

    }

    @Override
    public void save() {
        // The views are the map keys. HashMap iteration order has no relation to the order of the
        // checks below, so putParams receives the pairs in no fixed order.
        HashMap<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> params = new HashMap<>();
        if (isChange(guoyaFault, mGuoyaFaultParam)) {
            params.put(guoyaFault, mGuoyaFaultParam);
        }
        if (isChange(guoyaWarning, mGuoyaWarningParam)) {
            params.put(guoyaWarning, mGuoyaWarningParam);
        }
        if (isChange(qianyaFault, mQianyaFaultParam)) {
            params.put(qianyaFault, mQianyaFaultParam);
        }
        if (isChange(qianyaWarning, mQianyaWarningParam)) {
            params.put(qianyaWarning, mQianyaWarningParam);
        }


        // Breaker-only pairs are collected for every device type; inclusion depends on isChange
        // alone.
        if (isChange(guoyaRecover, mGuoyaRecoverParam)) {
            params.put(guoyaRecover, mGuoyaRecoverParam);
        }
        if (isChange(guoyaDelay, mGuoyaDelayParam)) {
            params.put(guoyaDelay, mGuoyaDelayParam);
        }
        if (isChange(guoyaRecoverDelay, mGuoyaRecoverDelayParam)) {
            params.put(guoyaRecoverDelay, mGuoyaRecoverDelayParam);
        }
        if (isChange(qianyaRecover, mQianyaRecoverParam)) {
            params.put(qianyaRecover, mQianyaRecoverParam);
        }
        if (isChange(qianyaDelay, mQianyaDelayParam)) {
            params.put(qianyaDelay, mQianyaDelayParam);
        }
        if (isChange(qianyaRecoverDelay, mQianyaRecoverDelayParam)) {
            params.put(qianyaRecoverDelay, mQianyaRecoverDelayParam);
        }

        // The map is passed even when it is empty because nothing changed.
        putParams(params);
    }
}
