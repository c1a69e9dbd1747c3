/*
 * Lists nearby unprovisioned mesh devices from ScanManager, lets the user tick some, and drives
 * binding and then server registration through MeshDataPresenter. Ticking a row toggles its check
 * flag and enables the bind button. Pressing the button hands the checked devices to the presenter
 * and shows a loading dialog. The presenter reports back through onDeviceFound, onBindProcess and
 * onBindComplete. If any device bound, update2Web turns each one into a node record and posts it
 * with createMesh, and the answer arrives in onSuccess or onfailed, which navigate to the result
 * or failure screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.MeshController;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CreateMeshBean;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.scan.adapter.BindDeviceAdapter;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.MeshLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MeshStartBindFragment extends BaseMVPFragment<MeshDataContract.View, MeshDataPresenter> implements MeshDataContract.View {
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.title_image_right)
    ImageView imageRight;
    @BindView(R.id.add_bluetooth_mesh_list)
    RecyclerView rlvBindList;
    private BindDeviceAdapter mListAdapter;
    /**
     * Replaced in initView by ScanManager's list, which the adapter is built on, so onBindProcess
     * finds row positions in the same list the adapter shows.
     */
    private List<ProvisioningDevice> unProvisionedDevices = new ArrayList<>();
    @BindView(R.id.add_bluetooth_mesh_bind)
    Button btMeshAdd;
    private static final String TAG = MeshStartBindFragment.class.getName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_scan_result;
    }

    @Override
    protected void initData() {
        super.initData();
        btMeshAdd.setOnClickListener(this);
        imageRight.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        titleMiddle.setText(getString(R.string.string_nearby_ble_device));
        imageRight.setImageResource(R.mipmap.ic_mesh_refresh);
        imageRight.setVisibility(View.VISIBLE);
        // The adapter is created on this list rather than on a copy, so onDeviceFound only needs
        // to refresh the adapter.
        unProvisionedDevices = ScanManager.getInstance().getUnProvisionedDevices();
        mListAdapter = new BindDeviceAdapter(unProvisionedDevices, getContext());
        mListAdapter.setOnChildClickListener((view, childView, position) -> {
            if (childView.getId() == R.id.itemBluetoothContainer) {//点击设备
                // XOR with true flips the flag, so false becomes true and true becomes false.
                mListAdapter.getItemData(position).check ^= true;
                mListAdapter.notifyItemChanged(position);
                // The button is enabled and fully opaque only while at least one row is checked.
                // With none checked it is disabled and drawn at 0.3 alpha.
                btMeshAdd.setEnabled(mListAdapter.getCheckData().size() != 0);
                btMeshAdd.setAlpha(mListAdapter.getCheckData().size() != 0 ? 1 : 0.3f);
            }
        });
        rlvBindList.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvBindList.setAdapter(mListAdapter);
        // Called after the adapter is set, so device callbacks have a list to refresh.
        myPresenter.setScanCallback();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public MeshDataPresenter initPresenter() {
        return new MeshDataPresenter(this);
    }

    @Override
    public void onBindComplete() {
        MeshLogger.e("onBindComplete");
        dismissMeshLoading();
        // Binding counts as a failure only when no device at all succeeded. One success out of
        // three still goes on to upload.
        if (ScanManager.getInstance().getSuccessDevices().size() > 0) {
            update2Web();
        } else {
            Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.bind_failed);
        }
    }

    @Override
    public void onBindProcess(Object obj) {
        MeshLogger.e("-----notify...");
        // indexOf matches by equals, so the reported device must match an entry of
        // unProvisionedDevices for the right row to redraw.
        ProvisioningDevice dev = (ProvisioningDevice) obj;
        int position = unProvisionedDevices.indexOf(dev);
        mListAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bluetooth_mesh_bind:
                // Binding progress and its end arrive later through onBindProcess and
                // onBindComplete, which close this dialog.
                myPresenter.startBindDevices(mListAdapter.getCheckData());
                showMeshLoading();
                break;
            case R.id.title_image_right:
                // While a scan is running the refresh icon only shows a toast. Otherwise it
                // navigates to the scan screen and then stops any scanning.
                if (MeshService.getInstance().getCurrentMode() == MeshController.Mode.MODE_SCAN) {
                    UIUtils.showToast(getString(R.string.string_searching));
                } else {
                    Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.start_scan);
                    ScanManager.getInstance().stopScanDevice();
                }
                break;
        }
    }

    @Override
    public void onDeviceFound(Object obj) {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Only code 131 leads to the result screen, but the loading dialog is closed for every
        // code.
        if (code == 131) {
            MeshLogger.e("add mesh success");
            Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.bind_result);
        }
        dismissMeshLoading();
    }

    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
        dismissMeshLoading();
        MeshLogger.e("add mesh failed");
        // Any failure, whatever its code, shows the message and goes to the failure screen.
        Navigation.findNavController(activity, R.id.nav_one_fragment).navigate(R.id.bind_failed);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void timeOut() {
        MeshLogger.e("-----scan time out");
    }

    private MeshLoadingDialog dialog;

    private void showMeshLoading() {
        // Skips the dialog once the fragment is detached, since it needs a live context.
        if (isDetached()) {
            return;
        }
        // The dialog is created once and reused, and isShowing guards against showing it twice.
        if (dialog == null) {
            dialog = new MeshLoadingDialog(getContext());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissMeshLoading() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Builds one node per successfully bound device by finding its NodeInfo through the Bluetooth
     * MAC, then sends all nodes in one createMesh call for the current home.
     */
    private void update2Web() {
        List<ProvisioningDevice> list = ScanManager.getInstance().getSuccessDevices();
        CreateMeshBean createMeshBean = new CreateMeshBean();
        List<CreateMeshBean.NodesBean> nodesBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NodeInfo info = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(list.get(i).getBluetoothDevice().getAddress());
            CreateMeshBean.NodesBean nodesBean = new CreateMeshBean.NodesBean();
            nodesBean.setCategory(MeshProductUtils.getCategory(info.pid));
            String devtag = MeshProductUtils.getDevTag(info.pid, info.electric);
            // devTag is set only when getDevTag returns something other than the plain pid.
            if (!Objects.equals(devtag, info.pid)) {
                nodesBean.setDevTag(devtag);
            }
            // An exception while filling a node skips only that node, and the loop continues with
            // the next device.
            try {
                nodesBean.setMeshId(info.meshAddress + "");
                // Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" for both
                // devNo and mac.
                nodesBean.setDevNo(info.macAddress.replace(":", ""));
                nodesBean.setMac(info.macAddress.replace(":", ""));
                NodeAttributes attributes = new NodeAttributes();
                attributes.appKeyIndex = info.appKeyIndex + "";
                attributes.netKeyIndex = info.netKeyIndex + "";
                attributes.devCps = info.cpsData;
                attributes.deviceKey = Arrays.bytesToHexString(info.deviceKey);
                attributes.deviceUUID = Arrays.bytesToHexString(info.deviceUUID);
                // The key indexes, composition data and hex-encoded key and UUID travel as a
                // nested JSON string in bleConfig.
                nodesBean.setBleConfig(new Gson().toJson(attributes));
                nodesBeans.add(nodesBean);
            } catch (Exception ignored) {
            }
        }
        createMeshBean.setNodes(nodesBeans);
        MeshLogger.e("create node:"+nodesBeans.toString());
        myPresenter.createMesh(HomePageFragment.HOOMID, JsonUtils.parseBeantojson(createMeshBean));
    }
}
