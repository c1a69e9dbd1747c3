/*
 * Shows the failure screen after a gateway link request and lets the user send it again. A tap on
 * the retry text rebuilds the request from the gateway and device list held by ScanManager and
 * passes it to MeshGateWayPresenter. The presenter answers through onSuccess, which moves to the
 * link-success screen, or through onfailed, which stays here and shows the message. A loading
 * dialog covers the wait, and each callback hides it.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MeshLinkFailedFragment extends BaseMVPFragment<MeshGateWayContract.View, MeshGateWayPresenter> implements MeshGateWayContract.View {
    @BindView(R.id.tv_next)
    TextView tvRetry;
    @BindView(R.id.title_middle)
    TextView titleMiddle;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_link_failed;
    }

    @Override
    protected void initView() {
        // The fragment is its own click listener, and onClick routes by view ID.
        tvRetry.setOnClickListener(this);
        titleMiddle.setText(getString(R.string.string_link_gateway));
    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        hideLoaddialog();
        Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.action_link_success);
    }

    @Override
    public void onfailed(int stateCode, String message) {
        hideLoaddialog();
        // A null or empty message only dismisses the dialog, with no toast.
        if (!TextUtils.isEmpty(message)) {
            UIUtils.showToast(message);
        }

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the tv_next ID triggers a resend.
        super.onClick(v);
        if (v.getId() == R.id.tv_next) {
            reTry();
        }
    }

    /**
     * Builds the request from ScanManager's gateway and its getLinkGateWayDevices list. Colons are
     * stripped from each address, as in the link screen's request.
     */
    private void reTry() {
        LinkGateWayBean linkGateWayBean = new LinkGateWayBean();
        GatewaysOfHome.DataBean gateway = ScanManager.getInstance().getGateway();
        List<ProvisioningDevice> devices = ScanManager.getInstance().getLinkGateWayDevices();
        linkGateWayBean.GatewayCategory = gateway.getCategory();
        linkGateWayBean.GatewayNo = gateway.getDevNo();
        List<String> devNos = new ArrayList<>();
        for (ProvisioningDevice device : devices) {
            // For example, an address of AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
            devNos.add(device.getBluetoothDevice().getAddress().replace(":", ""));
        }
        linkGateWayBean.DevNoList = devNos.toArray(new String[]{});
        myPresenter.linkGateWays(linkGateWayBean);//  请求网关关联设备接口
        // The dialog opens after the request is handed to the presenter, and onSuccess or onfailed
        // closes it.
        showLoaddialog();
    }
}
