/*
 * Screen for a fault value and a warning value, both read from one item of the device data.
 * onLoadParameters finds the group and item by name, keeps each parameter bean it finds and shows
 * it through setParams. isOver and save then compare each view with its kept bean, so putParams
 * receives only the fields that differ from what was loaded.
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
 * <p>Description  : 漏电参数设置.</p>
 */

public class MeshLoudianActivity extends MeshParametersActivity {

    @BindView(R.id.warning)
    MeshDataSetView warning;
    @BindView(R.id.fault)
    MeshDataSetView fault;

    /**
     * The beans as last loaded are the baseline for isChange and supply the sid sent on save.
     * While a bean is null, isChange returns false, so that field is left out of isOver and save.
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mWarningParam;
    private HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean mFaultParam;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_loudian;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setText("漏电参数设置");
    }

    @Override
    public boolean isOver() {
        // Every changed field is compared with its default. True asks for confirmation before saving.
        if (isChange(fault, mFaultParam) && fault.getCurrentValue() >= MeshSetValueUtils
                .getDefaultFault(meshCategory, "loudianliu")) {
            return true;
        }
        if (isChange(warning, mWarningParam) && warning.getCurrentValue() >= MeshSetValueUtils
                .getDefaultWarning(meshCategory, "loudianliu")) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadFail() {
        mFaultParam = null;
        mWarningParam = null;
        // Clearing the beans means a save right after a failed load finds no change, so putParams
        // shows its no-change toast instead of sending the zeroed views.
        fault.setCurrentValue(0);
        warning.setCurrentValue(0);
    }

    @Override
    public void onLoadParameters(List<HttpMeshDataBean.DataBean> list) {
        // A missing group or a missing item both end in onLoadFail. A single missing parameter
        // only leaves that bean and its view as they were.
        HttpMeshDataBean.DataBean data = getData("漏电流", list);
        if (data == null) {
            onLoadFail();
            return;
        }
        HttpMeshDataBean.DataBean.ItemsBeanX item = getItem("漏电流", data.getItems());
        if (item != null) {
            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean fault_param = getParam("故障值", item.getItems());
            if (fault_param != null) {
                mFaultParam = fault_param;
                setParams(fault, fault_param);
            }

            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean warning_param = getParam("报警值", item.getItems());
            if (warning_param != null) {
                mWarningParam = warning_param;
                setParams(warning, warning_param);
            }
        } else {
            onLoadFail();
        }
    }

    @Override
    public void save() {
        // Only changed fields go into the map. An empty map makes putParams show a toast and send
        // nothing.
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
