/*
 * Lists the mesh nodes of the current mesh as a two-column grid, opens a category-specific control
 * screen when a card is tapped, and toggles a node's power when its switch is tapped. The adapter
 * and the `mDevices` field both hold the mesh's own `nodes` list. Mesh events and `onResume`
 * rebuild the grid through `refreshUI`. A switch toggle first tries a local mesh command and falls
 * back to an HTTP control request if that fails. `onStart` separately fetches the home's device
 * records from the server and hands them to the adapter.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MeshDeviceAdapter;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothLightCActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothLnOnOffActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothSingleLightActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothSwitchRGBActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothUrActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.MeshControlDialog;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BluetoothDeviceFragment extends BaseFragment implements EventListener<String> {
    private List<NodeInfo> mDevices;
    private MeshDeviceAdapter mAdapter;
    private RecyclerView gv_devices;
    private static final String TAG = BluetoothDeviceFragment.class.getSimpleName();
    private long startTime;
    private Handler mCycleHandler = new Handler();
    private VaryViewHelper varyViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_device;
    }

    @Override
    protected void initView() {
        gv_devices = (RecyclerView) rootView.findViewById(R.id.fragmentMeshDeviceList);
        // The field refers to the mesh's live node list, not a copy, so changes the mesh makes to
        // its nodes show up after the adapter is notified.
        mDevices = TelinkMeshApplication.getInstance().getMesh().nodes;
        mAdapter = new MeshDeviceAdapter(mDevices, getActivity());
        // Two columns; the spacing decoration below is given the same column count so the item
        // gaps line up with the grid.
        gv_devices.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        gv_devices.setAdapter(mAdapter);
        gv_devices.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        mAdapter.setOnChildClickListener((parent, view, position) -> {
            Intent intent = null;
            // The tapped position indexes the same list the adapter was built from.
            NodeInfo info = mDevices.get(position);
            switch (view.getId()) {
                case R.id.item_mesh_device_container:
                    // The category code derived from the node's pid picks the control screen.
                    // LN1B, LN2B and LN3B open the on/off screen; URB opens the Ur screen; DP1B,
                    // DSCB and D10B open the LightC screen; DP2B and DP3B open the single-light
                    // screen; DP4B and DP5B open the RGB switch screen; BRCB1, BS5 and GBGS3 open
                    // the generic mesh device screen. Every target gets the same MAC, category,
                    // device name and mesh address.
                    switch (MeshProductUtils.getCategory(info.pid)) {
                        case "LN1B":
                            intent = BluetoothLnOnOffActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "LN2B":
                            intent = BluetoothLnOnOffActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "LN3B":
                            intent = BluetoothLnOnOffActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "URB":
                            intent = BluetoothUrActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "DP1B":
                            intent = BluetoothLightCActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "DSCB":
                            intent = BluetoothLightCActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "D10B":
                            intent = BluetoothLightCActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "DP2B":
                            intent = BluetoothSingleLightActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "DP3B":
                            intent = BluetoothSingleLightActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "DP4B":
                            intent = BluetoothSwitchRGBActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "DP5B":
                            intent = BluetoothSwitchRGBActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "BRCB1":
                            intent = MeshDeviceActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "BS5":
                            intent = MeshDeviceActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        case "GBGS3":
                            intent = MeshDeviceActivity.createStartIntent(getActivity(), info.macAddress, MeshProductUtils.getCategory(info.pid), MeshProductUtils.getDevName(info.pid), info.meshAddress);
                            break;
                        default:
                            // An unrecognised category leaves `intent` null, so returning here
                            // avoids calling `startActivity` with nothing to start.
                            return;
                    }
                    startActivity(intent);
                    break;
                case R.id.item_mesh_switch:
                    // An on/off value of -1 marks the node as offline. The toast tells the user
                    // the device is offline and cannot be controlled.
                    if (info == null || info.getOnOff() == -1) {
                        UIUtils.showToast("设备离线，无法控制");
                    } else if (TextUtils.isEmpty(info.pid)) {
                        return;
                    } else {
                        // BS5, GBGS3 and BRCB1 ask for confirmation in a dialog before toggling.
                        // Every other category toggles at once.
                        switch (MeshProductUtils.getCategory(info.pid)) {
                            case "BS5":
                            case "GBGS3":
                            case "BRCB1":
                                MeshControlDialog mMeshControlDialog = new MeshControlDialog(getActivity());
                                // The second argument is true when the node is currently off
                                // (on/off value 0), so the dialog can show the state the tap will
                                // switch to.
                                mMeshControlDialog.setControlState(MeshProductUtils.getCategory(info.pid), Objects.equals(info.getOnOff(), 0));
                                // Only the left button performs the toggle, and it then closes the
                                // dialog itself.
                                mMeshControlDialog.setLeftOnClickListener((View v) -> {
                                    clickSwitch(info);
                                    mMeshControlDialog.dismiss();
                                });
                                mMeshControlDialog.show();
                                break;
                            default:
                                clickSwitch(info);
                        }

                    }
                    break;
            }
        });
        // The empty-state helper wraps the grid; `refreshUI` switches between it and the list
        // depending on whether any nodes exist.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), gv_devices, null);
        varyViewHelper.setUpImage(R.mipmap.no_scenes_image);
        varyViewHelper.setUpText("快去添加设备吧");
        // All four listeners share this fragment as target, and `onDestroy` removes it with a
        // single call.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_ONLINE_STATUS_NOTIFY", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", this);
    }

    /**
     * 点击切换设备开关状态，本地 mesh 控制失败时改走网络控制
     */
    private void clickSwitch(NodeInfo info) {
        // Repeats the offline check because the dialog path can reach this method after the node's
        // state has changed.
        if (info.getOnOff() == -1) return;
        int state;
        // Flips the state: 0 becomes 1, and any other value (such as 1) becomes 0.
        if (info.getOnOff() == 0) {
            state = 1;
        } else {
            state = 0;
        }

        // The local node state is updated only when the mesh command reports success. The adapter
        // is not notified here; the row redraws on the next node-status event or refresh.
        if (MeshCommand.getInstance().setOnOff(info.meshAddress, state, true, 0)) {
            info.setOnOff(state);
        } else {
            // If the local mesh send fails, the same target state is sent through the server using
            // the node's MAC address.
            control(info.macAddress, info.meshAddress, state);
        }
    }

    /**
     * Sends a "turn" command with body {"state": onOff} for the device whose number is the MAC
     * without colons, for example "AA:BB" becomes "AABB".
     */
    private void control(String macAddress, int meshAddress, int onOff) {
        String devNo = macAddress.replace(":", "");
        Map<String, Object> map = new HashMap<>();
        map.put("state", onOff);
        // The loading dialog shown here is hidden in `onComplete`, which runs after success or
        // failure.
        showLoaddialog();
        RetrofitManager.getInstance().control(devNo, "turn", PostBody.toBody(JsonUtils.parseBeantojson(map))).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                // Looks up the node again in the current mesh list instead of keeping a reference,
                // since the list may have been replaced while the request was in flight.
                List<NodeInfo> deviceList = TelinkMeshApplication.getInstance().getMesh().nodes;
                if (deviceList == null || deviceList.isEmpty()) {
                    return;
                }
                for (NodeInfo add : deviceList) {
                    // A node must match on both MAC and mesh address. Only the first match is
                    // updated before the grid is redrawn.
                    if (Objects.equals(add.macAddress, macAddress) && meshAddress == add.meshAddress) {
                        add.setOnOff(onOff);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast("控制失败");
            }

            @Override
            public void onComplete() {
                hideLoaddialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from every event type registered in `initView` and drops any pending handler
        // messages, so no callback touches the fragment after it is gone.
        TelinkMeshApplication.getInstance().removeEventListener(this);
        mCycleHandler.removeCallbacksAndMessages(null);
    }

    private static final String TAG_ALL_ON = "ALL_ON";
    private static final String TAG_ALL_OFF = "ALL_OFF";

    @Override
    public void performed(final Event<String> event) {
        Log.i(TAG, "event = " + event.getType());
        // Disconnects, node status changes and mesh resets trigger a refresh. Online-status
        // notifications are registered but here are only logged.
        if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED")
                || event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")
                || event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET")) {
            refreshUI();
        }

    }

    private void refreshUI() {
        // Re-reads the list because a mesh reset may replace the mesh's node list. The adapter
        // update is posted to the UI thread whichever thread delivered the event.
        mDevices = TelinkMeshApplication.getInstance().getMesh().nodes;
        getActivity().runOnUiThread(() -> {
            mAdapter.setData(mDevices);
            mAdapter.notifyDataSetChanged();
            // A null or empty list shows the "add a device" empty view instead of the grid.
            if (mDevices != null && mDevices.size() > 0) {
                varyViewHelper.showDataView();
            } else {
                varyViewHelper.showEmptyView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground, so changes made on a control screen appear
        // when the user comes back.
        refreshUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the server's device records for the current home id and passes them to the
        // adapter next to the mesh nodes. A failure leaves the adapter's earlier records as they
        // were.
        RetrofitManager.getInstance().myhomedevices(HomePageFragment.HOOMID).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices myHomeDevices) {
                mAdapter.setDeviceDateList(myHomeDevices.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
