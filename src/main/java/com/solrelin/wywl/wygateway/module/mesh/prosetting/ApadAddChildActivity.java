/*
 * Lets the user pick devices that are not yet bound and link them to the gateway described by the
 * JSON in the "data" extra. init parses that extra into mDeviceDateBean. initView shows its name
 * and number and builds a checklist from the home page's shared device list. Tapping a row toggles
 * its check flag and re-evaluates the add button. The button posts the gateway category, gateway
 * number and checked device ids as JSON to the link endpoint. A 200 code dispatches a refresh
 * event and opens the success screen; anything else opens the failure screen, and onComplete then
 * closes this activity.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.huhushengdai.tool.log.LogTool;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.ApadAddChildAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewayChildBean;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves as its own view for the home-data presenter: onSuccess does nothing and onfailed only
 * shows the message as a toast.
 */
public class ApadAddChildActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.apadChildList)
    RecyclerView apadChildList;
    @BindView(R.id.apadChildContainer)
    View apadChildContainer;
    @BindView(R.id.apadName)
    TextView apadName;
    @BindView(R.id.apadId)
    TextView apadId;
    @BindView(R.id.apadAddBtn)
    View apadAddBtn;
    /**
     * Holds the candidate devices; each item's check flag is the selection state that
     * getCheckChild reads back.
     */
    private ApadAddChildAdapter mAdapter;
    /**
     * Gateway whose name and number fill the header and whose category and number go into the link
     * request; set in init.
     */
    private DeviceDateBean mDeviceDateBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apad_add_child;
    }

    /**
     * Only the add button is handled here, after the base class has handled the click.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        if (view.getId() == R.id.apadAddBtn) {
            addChild();
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Reads the gateway JSON from the "data" extra; initView and addChild read the parsed bean.
     */
    @Override
    public void init() {
        super.init();
        String json = getIntent().getStringExtra("data");
        mDeviceDateBean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
        LogUtils.e("设备数据=====" + json);
    }

    /**
     * Collects the ids of the checked devices, e.g. two checked rows with ids A and B give
     * DevNoList ["A", "B"], and sends them with the gateway's category and number.
     */
    private void addChild() {
        List<GatewayChildBean> list = getCheckChild();
        // getCheckChild returns null when the adapter has no items and an empty list when nothing
        // is checked; both cases stop here with a prompt to choose devices.
        if (list == null || list.isEmpty()) {
            UIUtils.showToast("请选择要关联的设备");
            return;
        }
        LinkGateWayBean linkGateWayBean = new LinkGateWayBean();
        linkGateWayBean.GatewayCategory = mDeviceDateBean.getCategory();
        linkGateWayBean.GatewayNo = mDeviceDateBean.getDevNo();
        List<String> devNoList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            devNoList.add(list.get(i).getId());
        }
        // Passing an empty array lets toArray allocate one of the right size.
        linkGateWayBean.DevNoList = devNoList.toArray(new String[0]);
        // The bean is serialized to JSON and sent with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonUtils.parseBeantojson(linkGateWayBean));
        // The request is queued asynchronously; the loading dialog shown right after is dismissed
        // in onComplete.
        RetrofitManager.getInstance().linkGateway(requestBody).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onFailure(int code, String str) {
                LogTool.i("关联网关失败：" + str);
                startActivity(new Intent(ApadAddChildActivity.this, ApadAddFailActivity.class));
            }

            @Override
            public void onSuccess(DeviceData deviceData) {
                // Only a non-null response whose code equals 200 counts as success; any other
                // response opens the failure screen.
                if (deviceData != null && Objects.equals(deviceData.getCode(), 200)) {
                    // Here this is the anonymous callback, so the callback object, not the
                    // activity, becomes the event's source.
                    TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                    // The captured list of checked devices travels to the success screen as JSON.
                    startActivity(ApadAddSuccessActivity.createStartIntent(ApadAddChildActivity.this, list));
                } else {
                    startActivity(new Intent(ApadAddChildActivity.this, ApadAddFailActivity.class));
                }
            }

            @Override
            public void onComplete() {
                hideLoaddialog();
                // Finishing after starting either result screen means pressing back there does not
                // return to this chooser.
                finish();
            }
        });
        showLoaddialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * The header is filled only if the gateway JSON parsed; the title and the list are set up
     * either way.
     */
    @Override
    protected void initView() {
        if (mDeviceDateBean != null) {
            apadName.setText(mDeviceDateBean.getDevName());
            apadId.setText("ID:" + mDeviceDateBean.getDevNo());
        }
        titleBar.titleMiddle.setText("关联设备");
        apadChildList.setLayoutManager(new LinearLayoutManager(this));
        // Candidates come from getChildDevice, which returns null when the home page has no device
        // data.
        mAdapter = new ApadAddChildAdapter(getChildDevice(), this);
        // The row's check flag is flipped in place, so getCheckChild sees the change; only that
        // row is redrawn, and then the button's enabled state is recomputed.
        mAdapter.setOnChildClickListener((baseQuickAdapter, view, pos) -> {
            if (view.getId() == R.id.apadChildContainer) {
                GatewayChildBean gatewayChildBean = mAdapter.getItemData(pos);
                gatewayChildBean.setCheck(!gatewayChildBean.isCheck());
                mAdapter.notifyItemChanged(pos);
                refreshBtnState();
            }
        });
        apadChildList.setAdapter(mAdapter);
        // With no candidates, both the list container and the add button are hidden.
        apadChildContainer.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        apadAddBtn.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // The activity is the listener; the add button's click is handled in onChildClick2.
        apadAddBtn.setOnClickListener(this);
    }

    /**
     * Returns null if the adapter has no items; otherwise returns a new list of the checked items
     * in adapter order, which may be empty. For example, three rows with rows 0 and 2 checked give
     * [row 0, row 2].
     */
    private List<GatewayChildBean> getCheckChild() {
        List<GatewayChildBean> mlist = mAdapter.getItem();
        if (mlist == null || mlist.isEmpty()) return null;
        List<GatewayChildBean> list = new ArrayList<>();
        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            if (mlist.get(i).isCheck()) {
                list.add(mlist.get(i));
            }
        }
        return list;
    }

    // Devices not yet bound to a gateway whose category can be linked to one
    private List<GatewayChildBean> getChildDevice() {
        // Returns null rather than an empty list when the shared home data or its device list is
        // missing.
        if (HomePageFragment.myHomeDevices == null || HomePageFragment.myHomeDevices.getData() == null)
            return null;
        List<DeviceDateBean> mlist = HomePageFragment.myHomeDevices.getData();
        List<GatewayChildBean> list = new ArrayList<>();
        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            DeviceDateBean bean = mlist.get(i);
            // Skipping empty categories also keeps a null category out of the switch, where a null
            // String would throw NullPointerException.
            if (TextUtils.isEmpty(bean.getCategory())) {
                continue;
            }
            // A device counts as unbound when its gateway number is empty or the literal
            // "notbind".
            if (TextUtils.isEmpty(bean.getGatewayNo()) || "notbind".equals(bean.getGatewayNo())) {
                // Only the listed category codes become candidates; any other code falls through
                // without being added. For example, "DP1B" with gateway "notbind" is added, but
                // the same device with a gateway number set is skipped.
                switch (bean.getCategory()) {
                    case "DP1B":
                    case "DP2B":
                    case "DP3B":
                    case "DP5B":
                    case "DP4B":
                    case "D10B":
                    case "DSCB":
                    case "URB":
                    case "LN1B":
                    case "LN2B":
                    case "LN3B":
                    case "BRCB1":
                    case "BS5":
                    case "GBGS3":
                    case "SK10T":
                    case "SK16T":
                        list.add(new GatewayChildBean(bean.getDevName(), bean.getDevNo(), bean.getIcon(),bean.getCategory()));
                        break;
                }
            }
        }
        return list;
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void onSuccess(int type, Object obj) {

    }

    @Override
    public void onfailed(int type, String msg) {
        UIUtils.showToast(msg);
    }

    /**
     * The button is enabled only while at least one row is checked.
     */
    private void refreshBtnState() {
        List<GatewayChildBean> list = getCheckChild();
        apadAddBtn.setEnabled(list != null && !list.isEmpty());
    }
}
