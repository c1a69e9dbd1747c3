/*
 * Base for gateway sub-device screens. It shows a two-column grid of devices passed in as JSON,
 * lets the user toggle a check on each, and posts the checked ones to the server as a gateway
 * action. init reads the extras and fills mData, and initView wraps that same list in the adapter.
 * Subclasses call submitHandlerRequest and then removeDevices. mData is the one list shared by the
 * adapter, the selection and the removal, so changes to it appear only after a notify call on
 * mAdapter.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MeshManagerAdapter;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.CheckDeviceDateBean;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.HandlerMeshGatewayBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关子设备管理页面
 */
public abstract class MeshGatewayManagerActivity extends BaseActivity {
    /**
     * These extra keys are shared with the subclasses' createStartIntent methods, so the names
     * must match on both sides.
     */
    public static final String MESH_DATA ="meshData";
    public static final String MESH_GATEWAY_NO="MESH_GATEWAY_NO";
    public static final String MESH_GATEWAY_CATEGORY="MESH_GATEWAY_CATEGORY";

    protected String gatewayNo;
    protected String gatewayCategory;
    private MeshManagerAdapter mAdapter;
    /**
     * Holds one entry per device, each with its check flag. The list object is never replaced,
     * which keeps the adapter's reference valid.
     */
    private ArrayList<CheckDeviceDateBean> mData=new ArrayList<>();

    /**
     * Builds a new list on each call, in mData order. The list is empty when nothing is checked.
     */
    protected List<CheckDeviceDateBean> getCheckedDevices(){
        ArrayList<CheckDeviceDateBean> checks=new ArrayList<>();
        for (CheckDeviceDateBean data:mData){
            if (data.isCheck()){
                checks.add(data);
            }
        }
        return checks;
    }

    /**
     * Builds the request body from the gateway category and number plus one node per checked
     * device, carrying that device's category and devNo. For example, three checked devices give
     * three nodes. The loading dialog is shown only when a request is actually sent, and the
     * callback is left to hide it.
     */
    protected void submitHandlerRequest(String actionType, MyCallback<CommonBean> callback){
        List<CheckDeviceDateBean> checks = getCheckedDevices();
        if (checks==null||checks.isEmpty()){
            UIUtils.showToast("请选择子设备");
            return;
        }
        HandlerMeshGatewayBean mesBean=new HandlerMeshGatewayBean();
        mesBean.setGatewayCategory(gatewayCategory);
        mesBean.setGatewayNo(gatewayNo);
        List<HandlerMeshGatewayBean.NodesBean> nodes=new ArrayList<>();
        for (CheckDeviceDateBean checkData:checks) {
            HandlerMeshGatewayBean.NodesBean vane=new HandlerMeshGatewayBean.NodesBean();
            vane.setMeshNodeCategory(checkData.deviceDateBean.getCategory());
            vane.setMeshNodeDevNo(checkData.deviceDateBean.getDevNo());
            nodes.add(vane);
        }
        mesBean.setNodes(nodes);
        showLoaddialog();
        // The body is serialized to JSON and enqueued asynchronously, with the home id read from
        // HomePageFragment.HOOMID at call time. The callback runs later, after this method has
        // returned.
        RetrofitManager.getInstance().handlerMeshGateway(HomePageFragment.HOOMID,actionType, PostBody.toBody(JsonUtils.parseBeantojson(mesBean)))
                .enqueue(callback);
    }

    protected void removeDevices(List<CheckDeviceDateBean> checks){
        // The subclasses pass in the result of getCheckedDevices, so the entries to remove are the
        // same objects held in mData. notifyDataSetChanged then redraws the whole grid.
        mData.removeAll(checks);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        super.init();
        String meshMessage = getIntent().getStringExtra(MESH_DATA);
        gatewayNo = getIntent().getStringExtra(MESH_GATEWAY_NO);
        gatewayCategory = getIntent().getStringExtra(MESH_GATEWAY_CATEGORY);
        // A missing or empty JSON leaves mData empty, but the gateway number and category have
        // already been read.
        if (TextUtils.isEmpty(meshMessage)){
            return;
        }
        // The TypeToken supplies the generic List type for Gson parsing. A null or empty result
        // adds nothing.
        List<DeviceDateBean> temps = JsonUtils.parseJsonToList(meshMessage, new TypeToken<List<DeviceDateBean>>() {
        }.getType());
        if (temps!=null&&!temps.isEmpty()){
            for (DeviceDateBean data:temps){
                mData.add(new CheckDeviceDateBean(data));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.bluetooth_dev);
        RecyclerView childContainer =findViewById(R.id.meshGatewayChildList);
        // Two columns, with 10dp of spacing converted to pixels and passed to RecycleItemSpance
        // along with the same span count of 2.
        childContainer.setLayoutManager(new GridLayoutManager(this, 2));
        childContainer.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2,true));
        mAdapter = new MeshManagerAdapter(mData,this);
        // Only a tap on the item container flips its check flag, and only that one position is
        // redrawn. Taps on other child views are ignored.
        mAdapter.setOnChildClickListener(((parent, childView, position) -> {
            if (childView.getId()==R.id.item_mesh_device_container){
                CheckDeviceDateBean data = mAdapter.getItemData(position);
                data.setCheck(!data.isCheck());
                mAdapter.notifyItemChanged(position);
            }
        }));
        childContainer.setAdapter(mAdapter);
    }
}
