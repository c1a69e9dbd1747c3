/*
 * Shows which mesh devices were added and which failed, and offers to link the added devices to a
 * gateway. initView reads both lists from ScanManager, fills two RecyclerViews, and asks
 * MeshGateWayPresenter for the gateways the first added device belongs to. When onSuccess receives
 * code 18 with gateway data, the screen swaps the confirm button for the link section, and the
 * link button then opens a popup listing those gateways. Choosing an online gateway stores it in
 * ScanManager and navigates to link_gateway; the other two buttons return to MainActivity and
 * finish the host activity.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.scan.adapter.BindResultDeviceAdapter;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MeshBindResultFragment extends BaseMVPFragment<MeshGateWayContract.View, MeshGateWayPresenter>
        implements MeshGateWayContract.View {


    @BindView(R.id.bt_bind_success)
    Button btBindResultSure;
    @BindView(R.id.bt_not_link)
    Button btNotLink;
    @BindView(R.id.bt_link)
    Button btLink;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.rlv_bind_failed)
    RecyclerView rlvBindFailed;
    @BindView(R.id.rlv_bind_success)
    RecyclerView rlvBindSuccess;
    @BindView(R.id.ll_failed)
    LinearLayout llFailed;
    @BindView(R.id.rl_link_gateway)
    LinearLayout linkGateway;

    /**
     * Replaced in initView by ScanManager's list; its first entry supplies the MAC address used
     * for the gateway query.
     */
    private List<ProvisioningDevice> successDevices = new ArrayList<>();
    private List<ProvisioningDevice> failedDevices = new ArrayList<>();
    private BindResultDeviceAdapter mSuccessAdapter;
    private BindResultDeviceAdapter mFailedAdapter;
    /**
     * 关联网关所需数据
     */
    private List<GatewaysOfHome.DataBean> gateways;
    /**
     * The popup and its two header text views are created together on the first showSelectPopup
     * call and reused on later calls.
     */
    private CommonPopupWindow commonPopupWindow;
    private TextView tvClose;
    private TextView tvCancle;
    /**
     * 保存类别为APAD的非虚拟设备
     */
    private List<DeviceDateBean> tempDevices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_bind_success;
    }

    @Override
    protected void initView() {
        btBindResultSure.setOnClickListener(this);
        btNotLink.setOnClickListener(this);
        btLink.setOnClickListener(this);
        titleMiddle.setText(getString(R.string.add_devices));
        //成功和失败的设备
        successDevices = ScanManager.getInstance().getSuccessDevices();
        failedDevices = ScanManager.getInstance().getFailedDevices();
        // With no failed devices the whole failed section is hidden; its adapter is still attached
        // below, with an empty list.
        if (failedDevices.size() == 0) {
            //隐藏失败的布局
            llFailed.setVisibility(View.GONE);
        }
        // The third argument is the only difference between the two adapters: true for the success
        // list, false for the failed list.
        mSuccessAdapter = new BindResultDeviceAdapter(successDevices, getContext(), true);
        mFailedAdapter = new BindResultDeviceAdapter(failedDevices, getContext(), false);
        rlvBindSuccess.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvBindSuccess.setAdapter(mSuccessAdapter);
        rlvBindFailed.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvBindFailed.setAdapter(mFailedAdapter);

        //查询所属网关
        getGateWayDataForWindow();
    }

    //回到主页
    private void backToHome() {
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        // Announces the end of the add flow as a MeshEvent through the application's dispatcher
        // after MainActivity is started and before the current activity finishes.
        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(
                MeshBindResultFragment.this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", null));
        activity.finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // bt_bind_success falls through to bt_not_link, so both go home; bt_link does nothing
        // until onSuccess has stored a non-null gateways list.
        switch (v.getId()) {
            case R.id.bt_bind_success:  //返回主页
            case R.id.bt_not_link:  //不建立关联网关
                backToHome();
                break;
            case R.id.bt_link: {  //建立关联网关
                //弹出选择网关的窗口
                if (gateways != null) {
                    showSelectPopup(gateways);
                }
            }
            break;
        }
    }

    @Override
    public void onfailed(int code, String error) {

    }

    //查询所属网关
    private void getGateWayDataForWindow() {

        //根据mac地址查询所属网关
        String deviceMacAddress = successDevices.get(0).getBluetoothDevice().getAddress().replace(":", "");
        // The address has its colons removed, so AA:BB:CC:DD:EE:FF is sent as AABBCCDDEEFF. It
        // comes from the first successful device, so the list must not be empty: get(0) throws
        // otherwise.
        myPresenter.getBelongGateways(deviceMacAddress);
        //从首页已有的设备数据中取出类别为APAD的非虚拟设备
        for (DeviceDateBean devicesList : HomePageFragment.myHomeDevices.getData()) {
            // Matches are appended without clearing tempDevices first, so each call adds to what
            // is already there.
            if (devicesList.getCategory().equals("APAD") && !devicesList.isVirtual()) {
                tempDevices.add(devicesList);
            }
        }

    }


    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            // Only code 18 is handled; its object is cast to GatewaysOfHome, and any other code is
            // ignored.
            case 18:
                GatewaysOfHome result = (GatewaysOfHome) object;
                gateways = result.getData();
                // With a null list both views keep their layout visibility, and bt_link keeps
                // ignoring taps.
                if (gateways != null) {
                    btBindResultSure.setVisibility(View.GONE);
                    linkGateway.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    /**
     * 显示选择
     */
    private void showSelectPopup(final List<GatewaysOfHome.DataBean> gateways) {
        LogUtils.e("data==============" + JsonUtils.parseBeantojson(gateways));
        // Building the popup only once keeps a single window; tvClose and tvCancle are cached from
        // its menu view at the same moment.
        if (commonPopupWindow == null) {
            commonPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popup_listview);
            commonPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            tvClose = commonPopupWindow.getMenuView().findViewById(R.id.tv_close);
            tvCancle = commonPopupWindow.getMenuView().findViewById(R.id.tv_cancle);
        }
        // Names are rebuilt on every call, in the same order as gateways, so a row position indexes
        // both lists.
        final List<String> data = new ArrayList<>();
        tvClose.setText(UIUtils.getString(R.string.string_selecte_gateway));
        for (int i = 0; i < gateways.size(); i++) {
            data.add(gateways.get(i).getDevName());
        }
            /*pop 点击事件*/
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
            }
        });
        ListView lvListview = commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);
        // convert reads gateways by position instead of using item. This relies on data and gateways
        // having the same order and size.
        CommonAdapter adapter = new CommonAdapter<String>(getActivity(), data, R.layout.popup_gateway_line) {
            @Override
            public void convert(ViewHolder viewHolder, String item, int position) {
                // The position check keeps a negative index away from gateways.get.
                if (position >= 0) {
                    GatewaysOfHome.DataBean dataBean = gateways.get(position);
                    // The separator is made invisible rather than gone, so it still takes up its
                    // space in the row.
                    viewHolder.setViewVisible(R.id.tv_gateway_line, View.INVISIBLE);
                    viewHolder.setText(R.id.tv_gatewayname, dataBean.getDevName());
                    viewHolder.setViewBg(R.id.tv_gatewayname, Color.BLACK);
                }
            }
        };

        lvListview.setAdapter(adapter);
        // Undoes the dimming that follows showAtLocation by restoring alpha 1 whenever the popup
        // closes, whether through cancel or through a choice.
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The listener is set again on every call, so it reads the gateways list passed to this
        // call.
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) {
                    return;
                }
                // The popup closes before the check, so after an offline choice the user must
                // press bt_link again to pick another gateway.
                commonPopupWindow.dismiss();
                // A connected value of 0 marks the gateway offline: only a toast is shown and
                // nothing is stored in ScanManager.
                if (gateways.get(position).getStates().getConnected() == 0) {
                    UIUtils.showToast(getString(R.string.string_gateway_offline_tip));
                } else {

                    //选择关联的网关
                    ScanManager.getInstance().setGateway(gateways.get(position));
                    // Navigation starts only after setGateway has stored the choice in
                    // ScanManager.
                    Navigation.findNavController(activity, R.id.nav_one_fragment).
                            navigate(R.id.link_gateway);

                }
            }
        });
        // Shows the popup at the bottom of this fragment's view, then dims the background to 0.6.
        commonPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        backgroundAlpha(0.6f);
    }
}
