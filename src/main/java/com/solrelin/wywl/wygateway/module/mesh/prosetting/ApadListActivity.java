/*
 * Shows one gateway whose JSON arrives in the "data" intent extra, lists the child devices linked
 * to it, and lets the user unlink a child or open the add-child screen. init parses the extra into
 * mDeviceDateBean and mDeviceObject, and initView uses them to fill the header and online badge
 * and to set up an empty adapter. Each onStart asks the presenter for the gateway's children, and
 * onSuccess with action 20 replaces the adapter rows. Unlinking posts a request with empty gateway
 * fields and, on code 200, removes the row locally and dispatches a refresh event.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.ApadChildAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GatewayChildBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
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
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
 * APAD列表，下面包含子设备
 */
public class ApadListActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.apadOnlineState)
    TextView apadOnlineState;
    @BindView(R.id.apadChildList)
    RecyclerView apadChildList;
    @BindView(R.id.apadChildContainer)
    View apadChildContainer;
    @BindView(R.id.apadName)
    TextView apadName;
    @BindView(R.id.apadId)
    TextView apadId;
    /**
     * Holds the rows shown in apadChildList; created in initView with no data and filled by
     * onSuccess.
     */
    private ApadChildAdapter mAdapter;
    /**
     * Gateway parsed from the intent extra; stays null if parsing fails, and then the header text
     * and the child query are skipped.
     */
    private DeviceDateBean mDeviceDateBean;
    /**
     * Source of the connection flag read by refreshOnlineState; null when mDeviceDateBean is null.
     */
    private DeviceObject mDeviceObject;
    /**
     * Keeps the current unlink dialog so that at most one is shown at a time.
     */
    private SignDialog signDialog;

    /**
     * 添加子设备过滤，筛选出没被关联的子设备显示
     *
     * @return 未被关联的子设备列表
     */
    private List<DeviceDateBean> getChildDevice() {
        // Returns null rather than an empty list when home data is missing; the caller treats both
        // the same.
        if (HomePageFragment.myHomeDevices == null || HomePageFragment.myHomeDevices.getData() == null) {
            return null;
        }
        //所有的设备
        List<DeviceDateBean> dataSource = HomePageFragment.myHomeDevices.getData();
        //过滤后显示的子设备
        List<DeviceDateBean> childSource = new ArrayList<>();

        //类别
        String category = null;
        int sourceSize = dataSource.size();
        for (int i = 0; i < sourceSize; i++) {
            DeviceDateBean item = dataSource.get(i);
            //没有类别的设备，不是子设备
            if (TextUtils.isEmpty(item.getCategory())) {
                continue;
            }
            //已经被关联的设备
            if (!TextUtils.isEmpty(item.getGatewayNo()) && !"notbind".equals(item.getGatewayNo())) {
                continue;
            }
            category = item.getCategory();

            // The category was checked non-empty above, so this string switch never sees null;
            // only the listed categories become candidates, and any other category is dropped.
            switch (category) {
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
                    childSource.add(item);
                    break;
            }
        }
        return childSource;
    }

    /*
     * 刷新上线状态
     * */
    private void refreshOnlineState() {
        // Only a connected value equal to the boxed integer 1 shows online styling; null or any
        // other value shows the gray offline style.
        if (mDeviceObject != null && Objects.equals(mDeviceObject.getConnected(), 1)) {
            apadOnlineState.setTextColor(getResources().getColor(R.color.themcolor));
            apadOnlineState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bgthem_line_dm, 0, 0, 0);
        } else {
            apadOnlineState.setTextColor(getResources().getColor(R.color.color_969899));
            apadOnlineState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bggray_line_dm, 0, 0, 0);
        }
    }

    /*
     * 显示取消关联对话框
     * */
    private void showUnlinkDialog(GatewayChildBean itemData) {
        // Dismisses the previous dialog before the field is replaced, so an older dialog is not
        // left on screen without a reference.
        if (signDialog != null) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this, R.string.string_cancel_link))
                .setContentText(UIUtils.getString(this, R.string.string_unlink_dialog_content))
                .setLeftText(UIUtils.getString(this, R.string.string_unlink_dialog_left))
                .setRightText(UIUtils.getString(this, R.string.string_unlink_dialog_right))
                .setLeftOnClick(v -> signDialog.dismiss())
                .setRightOnClick(v -> {
                    signDialog.dismiss();
                    unlink(itemData);
                })
                .create();
        signDialog.show();
    }

    private void unlink(GatewayChildBean itemData) {
        //取消关联，GatewayNo和GatewayCategory为空
        LinkGateWayBean requestBody = new LinkGateWayBean();
        requestBody.GatewayCategory = "";
        requestBody.GatewayNo = "";
        // DevNoList always carries exactly one id here, the child's id, copied into an array.
        List<String> noList = new ArrayList<>();
        noList.add(itemData.getId());
        String[] noArr = noList.toArray(new String[0]);
        requestBody.DevNoList = noArr;

        // The bean is serialized to JSON and sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.parseBeantojson(requestBody));
        // The call runs asynchronously; the loading dialog is shown after enqueue and hidden in
        // onComplete.
        RetrofitManager.getInstance().linkGateway(body).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onComplete() {
                hideLoaddialog();
            }

            @Override
            public void onFailure(int type, String errormsg) {
                UIUtils.showToast("取消关联失败：" + errormsg);
            }

            @Override
            public void onSuccess(DeviceData result) {
                if (result != null) {
                    if (Objects.equals(result.getCode(), 200)) {
                        UIUtils.showToast("取消关联成功");
                        //发送刷新数据事件
                        TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                        // Removal uses equals on itemData, which came from the adapter; the
                        // container is hidden once the last row is gone.
                        List<GatewayChildBean> linkDeviceList = mAdapter.getItem();
                        if (linkDeviceList != null && !linkDeviceList.isEmpty()) {
                            linkDeviceList.remove(itemData);
                            mAdapter.notifyDataSetChanged();
                            apadChildContainer.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        UIUtils.showToast("取消关联失败：" + result.getMsg());
                    }
                } else {
                    // A null body is reported as a failure with no message text.
                    UIUtils.showToast("取消关联失败：");
                }
            }
        });
        showLoaddialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apad_list;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.apadAddBtn:
                // Only checks that at least one unlinked candidate exists; the add screen gets the
                // raw gateway JSON, not this filtered list.
                List<DeviceDateBean> deviceList = getChildDevice();
                if (deviceList == null || deviceList.isEmpty()) {
                    UIUtils.showToast("暂无可关联设备");
                    return;
                }
                Intent intent = new Intent(this, ApadAddChildActivity.class);
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void init() {
        super.init();
        //接收数据
        String inputStr = getIntent().getStringExtra("data");
        // If the extra is missing or not valid JSON, mDeviceDateBean stays null and the screen
        // shows no name or id.
        mDeviceDateBean = JsonUtils.parseJsonToBean(inputStr, DeviceDateBean.class);
        if (mDeviceDateBean != null) {
            mDeviceObject = mDeviceDateBean.getDeviceObject();
        }
        LogUtils.e("设备数据=====" + inputStr);
    }

    @Override
    protected void initData() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        if (mDeviceDateBean != null) {
            apadName.setText(mDeviceDateBean.getDevName());
            apadId.setText("ID:" + mDeviceDateBean.getDevNo());
        }
        // The adapter starts with null data; rows appear only after the first successful child
        // query.
        titleBar.titleMiddle.setText("网关");
        apadChildList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApadChildAdapter(null, this);

        // Only taps on the remove control react, and they open the unlink dialog for the row at
        // that position.
        mAdapter.setOnChildClickListener((parent, item, position) -> {
            switch (item.getId()) {
                case R.id.apadChildRemove:
                    showUnlinkDialog(mAdapter.getItemData(position));
                    break;
            }
        });
        apadChildList.setAdapter(mAdapter);
        refreshOnlineState();
        // The activity is the click listener for the add button, and onChildClick2 dispatches on
        // its id.
        findViewById(R.id.apadAddBtn).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The query runs on every start, so coming back from the add screen reloads the child
        // list.
        if (mDeviceDateBean != null) {
            myPresenter.seekdevices(HomePageFragment.HOOMID,
                    mDeviceDateBean.getCategory(), mDeviceDateBean.getDevNo());
        }
    }

    @Override
    public void onSuccess(int action, Object result) {
        switch (action) {
            // Action 20 carries the child-device lookup; other action codes are ignored.
            case 20:
                //获取子设备数据
                SeekDevices data = (SeekDevices) result;
                if (data == null) {
                    return;
                }
                List<DeviceDateBean> dataSource = data.getData();
                List<GatewayChildBean> linkDeviceList = new ArrayList<>();
                // A null data list counts as zero children, which clears the rows and hides the
                // container.
                int sourceSize = dataSource == null ? 0 : dataSource.size();
                for (int i = 0; i < sourceSize; i++) {
                    DeviceDateBean item = dataSource.get(i);
                    // Each child keeps only its name, number, icon and category for display.
                    linkDeviceList.add(new GatewayChildBean(item.getDevName(), item.getDevNo(), item.getIcon(), item.getCategory()));
                }
                //设置数据
                mAdapter.setData(linkDeviceList);
                mAdapter.notifyDataSetChanged();
                apadChildContainer.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onfailed(int action, String errormsg) {
        // Any failed presenter action only shows its message; the current rows are left as they
        // are.
        UIUtils.showToast(errormsg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
