/*
 * Base for mesh device fragments. onCreate reads the mesh address, MAC, category and two JSON
 * beans from the arguments, then looks up the matching node in the current mesh. Online checks
 * combine the cloud object's connected flag with the Bluetooth node's on/off state. After the view
 * is created, the fragment subscribes to EventBus DeviceObject updates. When an update's devno
 * matches the MAC, it merges the update and calls the subclass's refreshUi. startTask sets
 * isOperate for a 3 s window, and subclasses use it to suppress UI refreshes.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMeshFragment extends BaseFragment {

    /**
     * Resolved once in onCreate; it is null when the mesh has no node with both the same address
     * and MAC.
     */
    public NodeInfo mDeviceInfo;
    protected DeviceObject deviceObject;
    protected DeviceDateBean deviceDate;

    /**
     * Set to -1 when the arguments carry no address.
     */
    public int mMeshAddress;
    public String mMeshMac;
    public String mCategory;
    public Handler mHandler = new Handler();
    /**
     * True from startTask until the timeout runnable clears it 3000 ms later.
     */
    public boolean isOperate = false;

    public abstract void refreshUi();

    /**
     * 操作超时后重置操作状态
     */
    private Runnable timeOperatorTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs on mHandler, so the flag is cleared on that handler's thread.
            isOperate = false;
        }
    };

    public void removeTask() {
        // Cancels the pending reset but leaves isOperate as it is; removeMessages(0) also drops
        // any message with what == 0 on this handler.
        mHandler.removeCallbacks(timeOperatorTimeoutTask);
        mHandler.removeMessages(0);
    }

    public void startTask() {
        isOperate = true;
        // Removing before posting restarts the window, so calls at t=0 and t=2000 clear the flag
        // at t=5000 rather than t=3000.
        mHandler.removeCallbacks(timeOperatorTimeoutTask);
        mHandler.postDelayed(timeOperatorTimeoutTask, 3000);
    }

    /**
     * 根据 mesh 地址和 mac 地址获取节点信息
     */
    public NodeInfo getDeviceInfo() {
        MeshInfo meshInfo = TelinkMeshApplication.getInstance().getMesh();
        if (meshInfo == null) {
            return null;
        }
        List<NodeInfo> nodeInfos = meshInfo.nodes;
        if (nodeInfos == null || nodeInfos.isEmpty()) {
            return null;
        }
        // Returns the first node whose address and MAC both match; Objects.equals lets a null
        // mMeshMac match a node whose MAC is also null.
        for (NodeInfo nodeInfo : nodeInfos) {
            if (nodeInfo.meshAddress == mMeshAddress) {
                if (Objects.equals(mMeshMac, nodeInfo.macAddress)) {
                    return nodeInfo;
                }
            }
        }
        return null;
    }

    /**
     * 是否4G在线
     */
    public boolean is4gOnline() {
        LogUtils.d(deviceObject == null ? "is4gOnline mDeviceObject is null" : "is4gOnline mDeviceObject connect " + deviceObject.getConnected());
        // Requires the cloud object to report connected == 1 and the phone to have a network
        // connection.
        return deviceObject != null && deviceObject.getConnected() == 1 && NetworkUtils.isConnected();
    }

    /**
     * 当前蓝牙在线
     */
    public boolean isBluetoothOnline() {
        // An on/off value of -1 counts as not reachable over Bluetooth.
        return mDeviceInfo != null && mDeviceInfo.getOnOff() != -1;
    }

    /**
     * 是否在线
     */
    public boolean isOnline() {
        return is4gOnline() || isBluetoothOnline();
    }

    public BaseMeshFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMeshAddress = bundle.getInt("data_mesh_address", -1);
            mMeshMac = bundle.getString("data_mesh_mac");
            mCategory = bundle.getString("data_mesh_device_category");

            // Each parse has its own try, so a bad object string does not stop the date parse; a
            // field that fails to parse keeps its previous value.
            String objectStr = null;
            try {
                objectStr = bundle.getString("data_mesh_device_object");
                deviceObject = JsonUtils.parseJsonToBean(objectStr, DeviceObject.class);
            } catch (Exception e) {
                LogUtils.d("DeviceObject error :" + e.getMessage());
            }

            String dateStr = null;
            try {
                dateStr = bundle.getString("data_mesh_device");
                deviceDate = JsonUtils.parseJsonToBean(dateStr, DeviceDateBean.class);
            } catch (Exception e) {
                LogUtils.d("mDataBean error :" + e.getMessage());
            }

            // Runs after the address and MAC are read, because getDeviceInfo matches on both.
            mDeviceInfo = getDeviceInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        // Without a MAC, no incoming object can be matched.
        if (TextUtils.isEmpty(mMeshMac)) {
            return;
        }
        // Compares case-insensitively against the MAC with colons removed, so "AA:BB:CC:DD:EE:FF"
        // matches devno "aabbccddeeff".
        if (deviceObject.getDevno().equalsIgnoreCase(mMeshMac.replace(":", ""))) {
            LogUtils.d("BaseMesh fragment 更改状态=" + deviceObject.getState() + "=" + deviceObject.getDevno());
            hideLoaddialog();
            // Merged into the stored object through JsonUtils.mergeObject instead of being
            // assigned directly; refreshUi then lets the subclass redraw from it.
            this.deviceObject = JsonUtils.mergeObject(this.deviceObject, deviceObject);
            refreshUi();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops EventBus from throwing on a second register call when the view is
        // created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
