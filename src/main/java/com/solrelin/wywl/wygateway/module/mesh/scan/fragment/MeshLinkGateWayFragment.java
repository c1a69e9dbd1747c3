/*
 * Lets the user pick which newly added mesh devices to link to the current gateway. initView reads
 * the gateway and the device list from ScanManager, shows the gateway's name, number and icon, and
 * lists the devices through LinkGateWayDeviceAdapter, whose getCheckData result forms the
 * selection. Pressing the link button sends the selected devices' addresses through
 * MeshGateWayPresenter. Its onSuccess callback opens the success screen, and onfailed opens the
 * failure screen, which sends the request again from ScanManager.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.module.mesh.scan.adapter.LinkGateWayDeviceAdapter;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MeshLinkGateWayFragment extends BaseMVPFragment<MeshGateWayContract.View, MeshGateWayPresenter> implements MeshGateWayContract.View {

    @BindView(R.id.bt_link_device)
    Button btLinkDevice;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.rlv_link_success)
    RecyclerView rlvLinkSuccess;
    @BindView(R.id.tv_gateway_devno)
    TextView tvGatewayDevNo;
    @BindView(R.id.tv_gateway_name)
    TextView tvGatewayName;
    @BindView(R.id.iv_image)
    ImageView ivGatewayImage;
    private LinkGateWayDeviceAdapter mSuccessAdapter;
    /**
     * initView replaces this with ScanManager's success list; the empty list only holds until
     * then.
     */
    private List<ProvisioningDevice> successDevices = new ArrayList<>();
    private List<ProvisioningDevice> selectedDevices = new ArrayList<>();
    /**
     * Read once in initView; selectDevices uses it to fill the request.
     */
    private GatewaysOfHome.DataBean gateway;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_link_gateway;
    }

    @Override
    protected void initView() {
        btLinkDevice.setOnClickListener(this);
        titleMiddle.setText(getString(R.string.string_link_gateway));
        gateway = ScanManager.getInstance().getGateway();
        // A null gateway leaves the header views as they are in the layout.
        if (gateway != null) {
            tvGatewayName.setText(gateway.getDevName());
            tvGatewayDevNo.setText(gateway.getDevNo());
            Glide.with(this).load(gateway.getIcon()).into(ivGatewayImage);
        }
        successDevices = ScanManager.getInstance().getSuccessDevices();
        mSuccessAdapter = new LinkGateWayDeviceAdapter(successDevices, getContext());
        rlvLinkSuccess.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvLinkSuccess.setAdapter(mSuccessAdapter);
        btLinkDevice.setOnClickListener(this);

    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        hideLoaddialog();
        // Both callbacks close the loading dialog before navigating within the nav_one_fragment
        // host.
        Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.action_link_success);
    }

    @Override
    public void onfailed(int stateCode, String message) {
        hideLoaddialog();
        // Any failure, whatever its code or message, leads to the failure screen without a toast.
        Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.link_gateway_failed);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_link_device) {
            selectDevices();
        }
    }

    private void selectDevices() {
        selectedDevices = mSuccessAdapter.getCheckData();
        // With nothing checked, a hint toast is shown and neither a request nor a ScanManager
        // update is made.
        if (selectedDevices.size() == 0) {
            UIUtils.showToast(getString(R.string.string_link_tip));
            return;
        }
        // The devices sent are saved to ScanManager for the success screen and the failure
        // screen's retry.
        ScanManager.getInstance().setSelectLinkGateWay(selectedDevices);
        LinkGateWayBean linkGateWayBean = new LinkGateWayBean();
        // Category and number come from the gateway read in initView.
        linkGateWayBean.GatewayCategory = gateway.getCategory();
        linkGateWayBean.GatewayNo = gateway.getDevNo();
        List<String> devNos = new ArrayList<>();
        for (ProvisioningDevice device : selectedDevices) {
            /**
             * 对添加到的设备 做处理,与网关进行关联
             */
            devNos.add(device.getBluetoothDevice().getAddress().replace(":", ""));
        }
        linkGateWayBean.DevNoList = devNos.toArray(new String[]{});
        myPresenter.linkGateWays(linkGateWayBean);//  请求网关关联设备接口
        // The dialog opens after the request is handed over, and the presenter's callback closes
        // it.
        showLoaddialog();
    }
}
