/*
 * Edits a group of current parameters for a mesh device on top of MeshParametersActivity.
 * onLoadParameters picks a data group, then an item inside it, by label from the loaded list,
 * stores each matching ItemsBean and shows its value in a MeshDataSetView. save sends only the
 * views whose value differs from the stored param, and isOver compares the changed values with
 * thresholds from MeshSetValueUtils. The stored params are the state shared by loading, checking
 * and saving, so a load must happen before the other two give meaningful results.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean.DataBean;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean.DataBean.ItemsBeanX;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean;
import com.solrelin.wywl.wygateway.mesh.utils.MeshSetValueUtils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

import java.util.HashMap;
import java.util.List;

public class MeshElectricActivity extends MeshParametersActivity {
    /**
     * These view fields are filled by MeshElectricActivity_ViewBinding, which fails if any id is
     * missing from activity_mesh_electric.
     */
    @BindView(R.id.guozaiFault)
    MeshDataSetView guozaiFault;
    @BindView(R.id.guozaiWarning)
    MeshDataSetView guozaiWarning;
    @BindView(R.id.shunshi)
    MeshDataSetView shunshi;
    @BindView(R.id.delay)
    MeshDataSetView delay;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.shunshiContainer)
    View shunshiContainer;
    @BindView(R.id.shunshiTitle)
    View shunshiTitle;

    /**
     * Each field holds the param as loaded. It is the baseline isChange compares against and the
     * value paired with its view in save. It is null before a load and after onLoadFail.
     */
    private ItemsBean mFaultParam;
    private ItemsBean mWarningParam;
    private ItemsBean mShunshiParam;
    private ItemsBean mDelayParam;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_electric;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setText("电流参数设置");
        // initView only ever makes these views visible. For devices that are not breakers, their
        // visibility is whatever the layout declares.
        if (isCircuitBreaker()){
            shunshiContainer.setVisibility(View.VISIBLE);
            shunshiTitle.setVisibility(View.VISIBLE);
            delay.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

        }
    }

    /**
     * True if some changed field is not below its minimum from MeshSetValueUtils. Fields are
     * checked in the order fault, warning, then delay and shunshi (breakers only), and every
     * changed field is checked. Example: fault unchanged and warning changed to a value below
     * getDefaultWarning gives false. Nothing changed also gives false.
     */
    @Override
    public boolean isOver() {
        // Fault and warning thresholds depend on meshCategory, while the two breaker thresholds
        // below use fixed keys and ignore the category.
        if (isChange(guozaiFault,mFaultParam) && guozaiFault.getCurrentValue()>=MeshSetValueUtils.getDefaultFault(meshCategory,"dianliang")){
            return true;
        }
        if (isChange(guozaiWarning,mWarningParam) && guozaiWarning.getCurrentValue()>=MeshSetValueUtils.getDefaultWarning(meshCategory,"dianliang")){
            return true;
        }
        if (isCircuitBreaker()){
            // These two checks run only for breakers, but save still sends changes to delay and
            // shunshi whatever the device type.
            if (isChange(delay,mDelayParam) && delay.getCurrentValue()>=MeshSetValueUtils.getBreakerOther("dianliu_delay")){
                return true;
            }
            if (isChange(shunshi,mShunshiParam) && shunshi.getCurrentValue()>=MeshSetValueUtils.getBreakerOther("shunshi")){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadFail() {
        // Only the two overload views are reset to 0, and their loaded params are dropped so the
        // zeros are not saved. delay and shunshi keep whatever they showed.
        mFaultParam = null;
        mWarningParam = null;
        guozaiFault.setCurrentValue(0);
        guozaiWarning.setCurrentValue(0);
    }

    @Override
    public void onLoadParameters(List<DataBean> data) {
        // A missing group and a missing item inside the group both end in onLoadFail, so either
        // case leaves the same state.
        DataBean dataBean = getData("电流", data);
        if (dataBean==null){
            onLoadFail();
        }else {
            ItemsBeanX itemsBeanX = getItem("过载", dataBean.getItems());
            if (itemsBeanX!=null){
                ItemsBean faultValue = getParam("故障值", itemsBeanX.getItems());
                mFaultParam = faultValue;
                setParams(guozaiFault,faultValue);
                ItemsBean jingValue = getParam("报警值", itemsBeanX.getItems());
                mWarningParam = jingValue;
                setParams(guozaiWarning,jingValue);
                //断路器
                ItemsBean delayValue = getParam("动作延迟", itemsBeanX.getItems());
                mDelayParam = delayValue;
                setParams(delay,delayValue);
                ItemsBean shunshiValue = getParam("瞬时", itemsBeanX.getItems());
                mShunshiParam = shunshiValue;
                setParams(shunshi,shunshiValue);
            }else {
                onLoadFail();
            }
        }
    }


    @Override
    public void save() {
        // The map is keyed by the view object. Because it is a HashMap, the entries reach
        // putParams in no fixed order.
        HashMap<MeshDataSetView, DataBean.ItemsBeanX.ItemsBean> maps=new HashMap<>();
        if (isChange(guozaiFault,mFaultParam)){
            maps.put(guozaiFault,mFaultParam);
        }
        if (isChange(guozaiWarning,mWarningParam)){
            maps.put(guozaiWarning,mWarningParam);
        }
        if (isChange(delay,mDelayParam)){
            maps.put(delay,mDelayParam);
        }
        if (isChange(shunshi,mShunshiParam)){
            maps.put(shunshi,mShunshiParam);
        }
        // putParams is called even when the map is empty, for example when nothing changed since
        // the load.
        putParams(maps);
    }
}
