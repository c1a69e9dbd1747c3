/*
 * Screen for the fault and warning values of one item in the device data. It uses the base class's
 * load, compare and save steps, with its own rule for when to ask for confirmation.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.mesh.utils.MeshSetValueUtils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Description  : 电量设置.</p>
 */

public class MeshStatisticActivity extends MeshParametersActivity {

    @BindView(R.id.warning)
    MeshDataSetView warning;
    @BindView(R.id.fault)
    MeshDataSetView fault;
    /**
     * These are the baseline beans for isChange. onLoadFail leaves them as they are, so values
     * from an earlier successful load stay the baseline.
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mWarningParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mFaultParam;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_statistic;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setText("电量参数设置");
    }

    @Override
    public boolean isOver() {
        // The check stops at the first changed field. If fault differs, its threshold alone
        // decides the result; warning is compared only when fault is unchanged.
        if (isChange(fault, mFaultParam)) {
            return fault.getCurrentValue() >= MeshSetValueUtils
                    .getDefaultFault(meshCategory, "dianliang");
        }
        if (isChange(warning, mWarningParam)) {
            return warning.getCurrentValue() >= MeshSetValueUtils
                    .getDefaultWarning(meshCategory, "dianliang");
        }
        return false;
    }

    @Override
    public void onLoadFail() {
        // Only the views are zeroed. The beans keep whatever an earlier load stored.
        fault.setCurrentValue(0);
        warning.setCurrentValue(0);
    }

    @Override
    public void onLoadParameters(List<HttpMeshDataBean.DataBean> list) {
        // The group and the item are both looked up under the same name.
        HttpMeshDataBean.DataBean data = getData("电量", list);
        if (data == null) {
            // 显示加载失败
            onLoadFail();
            return;
        }
        HttpMeshDataBean.DataBean.ItemsBeanX item = getItem("电量", data.getItems());
        if (item != null) {

            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean fault_param = getParam("故障值", item.getItems());
            // Each bean is stored even when getParam returned null, which keeps that field out of
            // isOver and save.
            mFaultParam = fault_param;
            setParams(fault, fault_param);

            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean warning_param = getParam("报警值", item.getItems());
            mWarningParam = warning_param;
            setParams(warning, warning_param);
        } else {
            onLoadFail();
        }
    }

    @Override
    public void save() {
        // Only changed fields go into the map. An empty map makes putParams show its no-change
        // toast.
        HashMap<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> map = new HashMap<>();
        if (isChange(fault, mFaultParam)) {
            map.put(fault, mFaultParam);
        }
        if (isChange(warning, mWarningParam)) {
            map.put(warning, mWarningParam);
        }
        putParams(map);
    }
}
