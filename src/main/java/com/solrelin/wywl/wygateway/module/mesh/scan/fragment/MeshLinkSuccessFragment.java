/*
 * Ends the gateway-link flow with a list of the linked devices. initView fills the list from
 * ScanManager's getLinkGateWayDevices through LinkGateWayDeviceAdapter in its three-argument form.
 * The finish button opens MainActivity, sends a device-add-finish event through
 * TelinkMeshApplication and closes the hosting activity. The presenter is created as on the other
 * link screens, but its callbacks here have empty bodies.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.scan.adapter.LinkGateWayDeviceAdapter;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;

import java.util.ArrayList;
import java.util.List;

public class MeshLinkSuccessFragment extends BaseMVPFragment<MeshGateWayContract.View, MeshGateWayPresenter> implements MeshGateWayContract.View {
    @BindView(R.id.bt_link_success)
    Button btLinkSuccess;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.rlv_link_success)
    RecyclerView rlvLinkSuccess;

    private LinkGateWayDeviceAdapter mSuccessAdapter;
    /**
     * initView replaces this with the ScanManager list.
     */
    private List<ProvisioningDevice> successDevices = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_link_success;
    }

    @Override
    protected void initView() {
        btLinkSuccess.setOnClickListener(this);
        titleMiddle.setText(getString(R.string.string_link_gateway));
        successDevices = ScanManager.getInstance().getLinkGateWayDevices();
        // The third argument, true, is passed to the adapter, unlike the two-argument call on the
        // link screen.
        mSuccessAdapter = new LinkGateWayDeviceAdapter(successDevices, getContext(), true);
        rlvLinkSuccess.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvLinkSuccess.setAdapter(mSuccessAdapter);
    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onfailed(int stateCode, String message) {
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
        if (v.getId() == R.id.bt_link_success) {
            //关联完成，进入到界面
            startActivity(new Intent(activity, MainActivity.class));
            //通知设备添加完成
            TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", null));
            activity.finish();
        }
    }
}
