/*
 * Scans for nearby Bluetooth mesh devices that MeshProductUtils.isOurProduct accepts, lets the
 * user check some, then provisions and key-binds them one at a time and registers the bound ones
 * with the server. Found devices go into devices, which backs the list adapter; the bind button
 * turns the checked ones into the mBingDevices queue, and startProvision takes one device from it
 * per call. Mesh SDK events reach performed on the UI thread, where each provisioning, binding or
 * publication result either waits for a further event or calls startProvision again. When the
 * queue is empty, bindFinish sends every device with state 2 or more to the presenter, and
 * onSuccess shows the outcome. A device's state moves through -2 found, 0 provisioning, -1
 * provisioning failed, 1 provisioned, 2 key bound and 3 publication set.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.huhushengdai.tool.log.LogTool;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.access.BindingBearer;
import com.telink.ble.mesh.core.message.config.ConfigStatus;
import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage;
import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.entity.BindingDevice;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshApplication;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.BindingEvent;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.ProvisioningEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.BindingParameters;
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BluetoothDeviceAdapter;
import com.solrelin.wywl.wygateway.bean.CreateMeshBean;
import com.solrelin.wywl.wygateway.bean.CreateMeshCommonBean;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;
import com.solrelin.wywl.wygateway.mesh.utils.ScanRecordUtils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.BindMeshSuccessDialog;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;
import com.solrelin.wywl.wygateway.view.MeshLoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * Acts both as the MVP view for HomeDataPresenter, receiving onSuccess and onfailed, and as the
 * String-typed EventListener that initView registers with the mesh application.
 */
public class AddBluetoothMeshActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, EventListener<String> {
    private static final String TAG = AddBluetoothMeshActivity.class.getSimpleName();

    @BindView(R.id.cbt_time)
    CountdownButtonNumber cbtTime;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;
    @BindView(R.id.add_bluetooth_open_container)
    View addBluetoothOpenContainer;//没有打开蓝牙
    @BindView(R.id.add_bluetooth_mesh_container)
    View addBluetoothMeshContainer;//打开蓝牙
    @BindView(R.id.add_bluetooth_empty_container)
    View addBluetoothEmptyContainer;//没有发现
    @BindView(R.id.addBluetoothFindContainer)
    View addBluetoothFindContainer;//开始扫描
    private BluetoothDeviceAdapter mListAdapter;
    /**
     * Backing list of the adapter, holding scanned devices sorted by signal strength; provisioning
     * and binding update each entry's state in place, and bindFinish removes the entries that
     * finished binding.
     */
    private List<ProvisioningDevice> devices;

    private MeshLoadingDialog dialog;
    /**
     * Set by startScan and cleared only by the scan-timeout event, so a second startScan during a
     * running scan does nothing.
     */
    private boolean isScan;
    private MeshInfo mesh;
    /**
     * Queue of checked devices still waiting to be provisioned; startProvision removes from its
     * head and calls bindFinish once it is empty.
     */
    private List<ProvisioningDevice> mBingDevices = new ArrayList<>();
    /**
     * Devices whose state was 2 or more at the last bindFinish; onSuccess uses its size as the
     * total in the result dialog.
     */
    private List<ProvisioningDevice> mBindSuccessDevices;
    /**
     * Read only by pubSetTimeoutTask, which marks it state 3 when it is non-null as the timeout
     * fires.
     */
    private ProvisioningDevice pubSettingDevice;
    /**
     * Publication tasks for the device being configured; each ModelPublicationStatusMessage event
     * runs the next one from the head.
     */
    private List<Runnable> mPublishList = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bluetooth_mesh;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // The title refresh icon and the scan button share one path; the loading dialog is shown
        // only when the list already has devices, because an empty list shows the search animation
        // instead.
        switch (view.getId()) {
            case R.id.title_image_right:
            case R.id.add_bluetooth_mesh_scan:
                if (!devices.isEmpty()) {
                    showLoaddialog();
                }
                startScan();
                break;
            case R.id.add_bluetooth_mesh_setting:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.add_bluetooth_mesh_bind:
                if (hasPermissions()) {
                    // The checked devices become the provisioning queue, which startProvision
                    // consumes from the head.
                    mBingDevices = mListAdapter.getCheckData();
                    if (mBingDevices == null || mBingDevices.isEmpty()) {
                        UIUtils.showToast("请选择要绑定的蓝牙设备");
                        return;
                    }
                    // Tasks left over from an earlier run are cleared before the first device
                    // starts.
                    mPublishList.clear();
                    startProvision();
                } else {
                    requestPermissions();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Returns the mesh service to idle whenever this screen finishes, whatever step of
        // scanning or provisioning it was in.
        MeshService.getInstance().idle(true);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    protected void initData() {
        // Scanning starts as soon as the screen has its data set up, without a tap.
        startScan();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int code, Object data) {
        // result of the createMesh request
        if (code == 131) {
            LogUtils.i("updateMeshKey CODE_ADDBLOOTH");
            // Uploads the mesh configuration and announces the added devices through the mesh
            // application's event dispatch before the dialog is shown.
            myPresenter.uploadMeshConfig();
            MeshApplication application = TelinkMeshApplication.getInstance();
            List<CreateMeshCommonBean.ErrData> errDatas = null;
            application.dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", null));
            BindMeshSuccessDialog dialog = new BindMeshSuccessDialog(this);
            // If data is not a CreateMeshCommonBean the cast throws and errDatas stays null, which
            // getBindInfo treats as full success.
            try {
                errDatas = ((CreateMeshCommonBean) data).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The total falls back to 1 when no bind list exists.
            dialog.setHintText(getBindInfo(mBindSuccessDevices == null ? 1 : mBindSuccessDevices.size(), errDatas));
            dialog.setLeftOnClickListener(view -> dialog.dismiss());
            // Confirming returns the mesh service to idle and opens the main screen; the
            // isFinishing check keeps a late tap on a closing activity from doing either.
            dialog.setRightOnClickListener(view -> {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                MeshService.getInstance().idle(true);
                startActivity(new Intent(this, MainActivity.class));
            });
            dialog.show();
        }
        // Runs for every code, so the mesh loading dialog closes after any presenter success.
        dismissMeshLoading();
    }

    @Override
    public void onfailed(int code, String message) {
        UIUtils.showToast(message);
        dismissMeshLoading();
    }

    /**
     * Uploads the devices that finished binding as nodes of the mesh.
     */
    private void bindFinish() {
        // The list is reused when present, because the result dialog later reads this same list.
        if (mBindSuccessDevices == null) {
            mBindSuccessDevices = new ArrayList<>();
        } else {
            mBindSuccessDevices.clear();
        }

        for (int i = 0; i < devices.size(); i++) {
            // State 2 is key bound and 3 is publication set, so devices that failed or were only
            // provisioned stay out of the upload.
            if (devices.get(i).state >= 2) {
                mBindSuccessDevices.add(devices.get(i));
            }
        }

        // With nothing bound no server call is made, so the loading dialog is closed here since
        // onSuccess will not run.
        if (mBindSuccessDevices.isEmpty()) {
            dismissMeshLoading();
            return;
        }

        // Bound devices leave the visible list; devices that failed stay in it.
        devices.removeAll(mBindSuccessDevices);
        mListAdapter.notifyDataSetChanged();

        CreateMeshBean bean = new CreateMeshBean();
        List<CreateMeshBean.NodesBean> beanlist = new ArrayList<>();

        for (int j = 0; j < mBindSuccessDevices.size(); j++) {
            ProvisioningDevice nodeInfo = mBindSuccessDevices.get(j);
            CreateMeshBean.NodesBean nodebean = new CreateMeshBean.NodesBean();
            nodebean.setCategory(MeshProductUtils.getCategory(nodeInfo.pid));
            String devTag = MeshProductUtils.getDevTag(nodeInfo.pid, nodeInfo.electric);
            // devTag is sent only when it differs from the pid.
            if (!Objects.equals(devTag, nodeInfo.pid)) {
                nodebean.setDevTag(devTag);
            }

            // An exception while reading a node's address drops only that node; the others are
            // still sent.
            try {
                // meshId is the decimal unicast address, e.g. 6 becomes "6"; devNo and mac both
                // carry the MAC with colons stripped, e.g. AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                String id = nodeInfo.getUnicastAddress() + "";
                nodebean.setMeshId(id);
                MeshLogger.e("meshId :" + id);
                nodebean.setDevNo(nodeInfo.getBluetoothDevice().getAddress().replace(":", ""));
                nodebean.setMac(nodeInfo.getBluetoothDevice().getAddress().replace(":", ""));
                beanlist.add(nodebean);
            } catch (Exception e) {
            }
        }

        bean.setNodes(beanlist);
        LogUtils.i("createMesh json:" + JsonUtils.parseBeantojson(bean));
        myPresenter.createMesh(HomePageFragment.HOOMID, JsonUtils.parseBeantojson(bean));
    }

    /**
     * With no error entries the success string gets the total; otherwise the error string gets the
     * total and the success count, followed by one line per error, e.g. 3 devices with 1 error
     * give the values 3 and 2 plus that error's info line.
     */
    private String getBindInfo(int totalCount, List<CreateMeshCommonBean.ErrData> errData) {
        if (errData == null || errData.isEmpty()) {
            return String.format(UIUtils.getString(this, R.string.bind_mesh_success), totalCount);
        } else {
            StringBuilder builder = new StringBuilder(32);
            LogTool.d("组网 totalCount = " + totalCount + ",failCount = " + errData.size());
            builder.append(String.format(UIUtils
                    .getString(this, R.string.bind_mesh_err), totalCount, (totalCount - errData.size())));
            builder.append("\n");
            for (CreateMeshCommonBean.ErrData err : errData) {
                builder.append(err.getInfo());
                builder.append("\n");
            }
            return builder.toString();
        }
    }

    private void dismissMeshLoading() {
        // Skipped while the activity is finishing, when the dialog's window may already be going
        // away.
        if (isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.findmesh_devices));
        titleBar.titleImageRight.setImageResource(R.mipmap.ic_mesh_refresh);
        // The refresh icon stays hidden until refreshUI finds devices to list.
        titleBar.titleImageRight.setVisibility(View.GONE);
        findViewById(R.id.add_bluetooth_mesh_bind).setOnClickListener(this);
        findViewById(R.id.add_bluetooth_mesh_scan).setOnClickListener(this);
        findViewById(R.id.add_bluetooth_mesh_setting).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.add_bluetooth_mesh_list);
        // devices is created here, before the event listeners below are registered, so
        // onDeviceFound has a list to fill.
        devices = new ArrayList<>();
        mListAdapter = new BluetoothDeviceAdapter(devices, this);
        mListAdapter.setOnChildClickListener((parent, child, position) -> {
            if (child.getId() == R.id.itemBluetoothContainer) {
                ProvisioningDevice provisioningDevice = mListAdapter.getItemData(position);
                // Tapping a row flips its check flag and redraws only that row.
                provisioningDevice.check = !provisioningDevice.check;
                mListAdapter.notifyItemChanged(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mListAdapter);

        // Registers for the provisioning, binding, scan and publication-status events that
        // performed dispatches; the last one is keyed by the message class name.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND", this);
        TelinkMeshApplication.getInstance().addEventListener(ModelPublicationStatusMessage.class.getName(), this);

        mesh = TelinkMeshApplication.getInstance().getMesh();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending publication timeout so it cannot call startProvision after
        // destruction, then detaches from mesh events and stops the countdown.
        delayedHandler.removeCallbacksAndMessages(null);
        TelinkMeshApplication.getInstance().removeEventListener(this);
        cbtTime.stopTimer();
        mPublishList.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    private Handler mHandler = new Handler();

    private Handler delayedHandler = new Handler();

    /**
     * Posted by onKeyBindSuccess and cancelled when the last publication status arrives; if it
     * fires first, provisioning moves on to the next queued device without waiting for the
     * remaining statuses.
     */
    private Runnable pubSetTimeoutTask = new Runnable() {
        @Override
        public void run() {

            if (pubSettingDevice != null) {
                mPublishList.clear();
                pubSettingDevice.state = 3;
                mListAdapter.notifyDataSetChanged();
            }
            startProvision();
        }
    };

    private boolean hasPermissions() {
        // Below Android 6.0 location is granted at install time, so only newer versions check
        // coarse location, which Bluetooth LE scanning needs there.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return hasPermission;
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 102 is not checked in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permission instead of reading grantResults, then either starts the scan or
        // redraws the panels for the current state.
        if (hasPermissions()) {
            startScan();
        } else {
            refreshUI();
        }
    }

    private void startScan() {
        // Three guards: without permission it asks and returns; with Bluetooth unsupported or off
        // it returns without changing the UI; while a scan is already running it does nothing.
        if (!hasPermissions()) {
            requestPermissions();
            return;
        } else if (LeBluetooth.getInstance().isSupport(getApplicationContext()) && LeBluetooth.getInstance().isEnabled()) {
        } else {
            return;
        }

        if (isScan) {
            return;
        }

        isScan = true;
        // The 30 000 ms timeout pairs with the countdown length of 30 set in setAnimation; its end
        // arrives as the scan-timeout event that clears isScan.
        ScanParameters parameters = ScanParameters.getDefault(false, false);
        parameters.setScanTimeout(30 * 1000);
        MeshService.getInstance().startScan(parameters);

        refreshUI();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another screen such as the Bluetooth settings, an empty list triggers a
        // scan, which now passes if Bluetooth was switched on.
        if (devices.isEmpty()) {
            startScan();
        } else {
            refreshUI();
        }
    }

    private void startProvision() {
        // Each call handles one device; completion events call it again, and an empty queue ends
        // the run with bindFinish.
        if (mBingDevices.isEmpty()) {
            LogUtils.i(TAG + "startProvision finish time = " + System.currentTimeMillis());
            bindFinish();
            return;
        }
        showMeshLoading();
        MeshLogger.w("mBingDevices size = " + mBingDevices.size());
        LogUtils.i(TAG + "startProvision start  time = " + System.currentTimeMillis());
        ProvisioningDevice unbindDevice = mBingDevices.remove(0);
        // State 0 shows the device as being provisioned in the list.
        unbindDevice.state = 0;
        mListAdapter.notifyDataSetChanged();
        // The new unicast address is one past provisionIndex, and onProvisionSuccess then advances
        // provisionIndex by the element count; e.g. with provisionIndex 5 a two-element device
        // gets address 6, provisionIndex becomes 7, and the next device gets 8.
        unbindDevice.setUnicastAddress(mesh.provisionIndex + 1);
        ProvisioningParameters provisioningParameters = new ProvisioningParameters(unbindDevice);
        MeshService.getInstance().startProvisioning(provisioningParameters);
    }

    @Override
    public void performed(Event<String> event) {
        Log.i(TAG, "event = " + event.getType());
        // Handling is moved to the UI thread because every branch touches the adapter, dialogs or
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Branches that return wait for a further event; provisioning failure, binding
                // failure and the last publication status fall through to startProvision for the
                // next device.
                if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS")) {
                    onProvisionSuccess((ProvisioningEvent) event);
                    return;
                } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT")) {
                    isScan = false;
                    hideLoaddialog();
                    refreshUI();
                    return;
                } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL")) {
                    onProvisionFail((ProvisioningEvent) event);
                } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS")) {
                    // False means no publication step was started, so the next device starts now;
                    // true means publication status events drive the next step.
                    if (!onKeyBindSuccess((BindingEvent) event)) {
                        MeshLogger.e("没有设置心跳，开启新的配网");
                        startProvision();
                    } else {
                        MeshLogger.d("set device time publish");
                    }
                    return;
                } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL")) {
                    onKeyBindFail((BindingEvent) event);
                } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND")) {
                    ScanEvent e = (ScanEvent) event;
                    AdvertisingDevice advertisingDevice = e.getAdvertisingDevice();
                    onDeviceFound(advertisingDevice);
                    return;
                } else if (event.getType().equals(ModelPublicationStatusMessage.class.getName())) {
                    StatusNotificationEvent notificationEvent = (StatusNotificationEvent) event;
                    ModelPublicationStatusMessage publicationStatusMessage =
                            (ModelPublicationStatusMessage) notificationEvent.getNotificationMessage().getStatusMessage();
                    ProvisioningDevice dev = getDeviceByMeshAddress(notificationEvent.getNotificationMessage().getSrc());
                    // Only a SUCCESS status marks the device state 3, but any status advances the
                    // publication queue.
                    if (dev != null && publicationStatusMessage.getStatus() == ConfigStatus.SUCCESS.code) {
                        dev.state = 3;
                        mListAdapter.notifyDataSetChanged();
                    }
                    if (!mPublishList.isEmpty()) {
                        Runnable runnable = mPublishList.remove(0);
                        runnable.run();
                        return;
                    }
                    // all publish tasks done, continue with the next device
                    delayedHandler.removeCallbacks(pubSetTimeoutTask);
                } else {
                    return;
                }
                startProvision();
            }
        });
    }

    private void onDeviceFound(AdvertisingDevice remote) {
        byte[] serviceData = MeshUtils.getMeshServiceData(remote.scanRecord, true);
        // Fewer than 16 bytes of mesh service data cannot hold a device UUID, so the advertisement
        // is ignored.
        if (serviceData == null || serviceData.length < 16) {
            MeshLogger.log("serviceData error", 4);
            return;
        }
        //0~15 bytes device UUID
        byte[] deviceUUID = new byte[16];
        System.arraycopy(serviceData, 0, deviceUUID, 0, 16);
        byte[] scanData = remote.scanRecord;
        byte[] pid = ScanRecordUtils.getPic(scanData);
        byte[] cid = ScanRecordUtils.getCid(scanData);
        int electric = ScanRecordUtils.getElectric(scanData);
        MeshLogger.e(ByteUtils.toHexString(pid));
        // Advertisements whose company and product ids fail isOurProduct are logged and dropped.
        if (!MeshProductUtils.isOurProduct(cid, pid)) {
            LogUtils.i(TAG + "不是公司产品 mac = " + remote.device.getAddress() + ",cid = " + ByteUtils.toHexString(cid) + ",pid = " + ByteUtils.toHexString(pid));
            return;
        }
        ProvisioningDevice meshDevice = new ProvisioningDevice(remote.device, deviceUUID);
        // A stored OOB value for this UUID is used as the auth value; otherwise provisioning falls
        // back to no OOB.
        byte[] oob = TelinkMeshApplication.getInstance().getMesh().getOOBByDeviceUUID(deviceUUID);
        if (oob != null) {
            meshDevice.setAuthValue(oob);
        } else {
            //现在没用oob
            meshDevice.setAutoUseNoOOB(true);
        }
        meshDevice.pid = ByteUtils.toHexString(pid);
        meshDevice.cid = ByteUtils.toHexString(cid);
        // -2 is the initial state, the same one onKeyBindFail resets a device to.
        meshDevice.state = -2;
        meshDevice.electric = electric;
        meshDevice.rssi = remote.rssi;
        // Duplicates are matched by MAC address; a repeated advertisement is ignored even if its
        // rssi changed.
        if (devices.isEmpty()) {
            devices.add(meshDevice);
        } else {
            boolean isContain = false;
            for (int i = 0; i < devices.size(); i++) {
                if (Objects.equals(devices.get(i).getBluetoothDevice().getAddress(), meshDevice.getBluetoothDevice().getAddress())) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                return;
            } else {
                devices.add(meshDevice);
            }
        }
        // Sorts by rssi with the strongest first, e.g. -40 before -70.
        Collections.sort(devices, (o1, o2) -> {
            try {
                return o1.rssi > o2.rssi ? -1 : 1;
            } catch (Exception e) {
                return 0;
            }
        });
        mListAdapter.notifyDataSetChanged();
        refreshUI();
        MeshLogger.d("add device");
    }

    /**
     * Matches the Bluetooth address string exactly, so the argument must use the same format as
     * getAddress, colons included.
     */
    private ProvisioningDevice getDeviceByMac(String remote) {
        if (devices == null) return null;
        for (ProvisioningDevice device : devices) {
            if (device.getBluetoothDevice().getAddress().equals(remote)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Records the node in the stored mesh before binding, so that onKeyBindSuccess and
     * onKeyBindFail can look it up by mesh address.
     */
    private void onProvisionSuccess(ProvisioningEvent event) {
        ProvisioningDevice device = event.getProvisioningDevice();
        NodeInfo deviceInfo = new NodeInfo();
        deviceInfo.pid = device.pid;
        deviceInfo.cid = device.cid;
        deviceInfo.deviceKey = device.getDeviceKey();
        deviceInfo.deviceUUID = device.getDeviceUUID();
        deviceInfo.macAddress = device.getBluetoothDevice().getAddress();
        deviceInfo.meshAddress = device.getUnicastAddress();
        byte ele = device.getDeviceCapability().eleNum;
        deviceInfo.deviceKey = device.getDeviceKey();
        //start binding after provisioning success
        mesh.insertDevice(deviceInfo);
        // Advancing by the element count reserves one address per element before the mesh is
        // saved.
        mesh.provisionIndex += ele;
        mesh.saveOrUpdate(AddBluetoothMeshActivity.this);
        device.state = 1;
        mListAdapter.notifyDataSetChanged();
        int appKeyIndex = mesh.getDefaultAppKeyIndex();
        BindingDevice bindingDevice = new BindingDevice(deviceInfo.meshAddress, deviceInfo.deviceUUID, appKeyIndex);
        // These four product ids are bound with default bound off; every other pid is bound with
        // it on.
        if (deviceInfo.pid.equals("0401") || deviceInfo.pid.equals("0402") || deviceInfo.pid.equals("0410") || deviceInfo.pid.equals("0501")) {
            bindingDevice.setDefaultBound(false);
        } else {
            bindingDevice.setDefaultBound(true);
        }

        // Binding runs over GATT only, and its result comes back as a bind success or fail event.
        bindingDevice.setBearer(BindingBearer.GattOnly);
        MeshService.getInstance().startBinding(new BindingParameters(bindingDevice));
    }

    private void onProvisionFail(ProvisioningEvent event) {
        // Finds the list entry by the unicast address assigned in startProvision and marks it -1;
        // performed then moves on to the next device.
        ProvisioningDevice dev = getDeviceByMeshAddress(event.getProvisioningDevice().getUnicastAddress());
        if (dev == null) {
            return;
        }
        dev.state = -1;
        mListAdapter.notifyDataSetChanged();
        UIUtils.showToast("配网失败");
    }


    private boolean onKeyBindSuccess(BindingEvent event) {
        BindingDevice bindingDevice = event.getBindingDevice();
        // Returns false when no publication step is started, which tells performed to provision
        // the next device.
        ProvisioningDevice dev = getDeviceByMeshAddress(bindingDevice.getMeshAddress());
        if (dev == null) {
            return false;
        }
        dev.state = 2;
        NodeInfo nodeInfo = TelinkMeshApplication.getInstance().getMesh().getDeviceByMeshAddress(bindingDevice.getMeshAddress());
        nodeInfo.compositionData = bindingDevice.getCompositionData();
        mListAdapter.notifyDataSetChanged();
        mesh.saveOrUpdate(this);

        // Each returned task sends one publication setting; the first runs now and the rest wait
        // for status events.
        List<Runnable> setPublish = MeshProductUtils.createPublishTask(nodeInfo);
        MeshLogger.e(setPublish.size() + "publish size");
        if (setPublish == null || setPublish.isEmpty()) {
            return false;
        } else {
            mPublishList.addAll(setPublish);
            Runnable pubRunnable = mPublishList.remove(0);
            pubRunnable.run();
            // The timeout is 2400 ms per task still queued after the first one has run, and at
            // least 2400 ms. Four tasks leave three queued, giving 3 * 3 * 800 = 7200 ms. If it
            // fires, pubSetTimeoutTask moves on to the next device.
            delayedHandler.postDelayed(pubSetTimeoutTask, Math.max(1, mPublishList.size()) * 3 * 800);
        }
        return true;
    }


    private void onKeyBindFail(BindingEvent event) {
        BindingDevice bindingDevice = event.getBindingDevice();
        // A node missing from the stored mesh ends handling here; otherwise it is removed through
        // the mesh service and its list entry goes back to the initial state -2.
        NodeInfo remoteNode = mesh.getDeviceByMeshAddress(bindingDevice.getMeshAddress());
        if (remoteNode == null) {
            return;
        }
        MeshService.getInstance().removeDevice(bindingDevice.getMeshAddress());
        ProvisioningDevice dev = getDeviceByMeshAddress(bindingDevice.getMeshAddress());
        if (dev == null) {
            return;
        }
        dev.state = -2;
        mListAdapter.notifyDataSetChanged();
        mesh.saveOrUpdate(AddBluetoothMeshActivity.this);

    }

    /**
     * Returns the first entry with a matching unicast address; an entry is found only while it is
     * still in devices, which bindFinish trims.
     */
    private ProvisioningDevice getDeviceByMeshAddress(int address) {
        if (devices == null) return null;
        for (ProvisioningDevice device : devices) {
            if (device.getUnicastAddress() == address) {
                return device;
            }
        }
        return null;
    }

    /**
     * Chooses among four panels: Bluetooth off shows only the open-Bluetooth panel; scanning with
     * no devices shows the search animation; any devices show the list and the refresh icon and
     * stop the countdown; otherwise the empty panel shows. Every path except the list ends by
     * hiding the refresh icon.
     */
    private void refreshUI() {
        if (LeBluetooth.getInstance().isSupport(getApplicationContext()) && LeBluetooth.getInstance().isEnabled()) {
            addBluetoothOpenContainer.setVisibility(View.GONE);
            if (isScan && devices.isEmpty()) {
                setAnimation();
                addBluetoothFindContainer.setVisibility(View.VISIBLE);
            } else {
                //开启扫描后动画没有停止的话手动停止下
                addBluetoothFindContainer.setVisibility(View.GONE);
                if (!devices.isEmpty()) {
                    cbtTime.clearAnimation();
                    cbtTime.stopTimer();
                    addBluetoothEmptyContainer.setVisibility(View.GONE);
                    addBluetoothMeshContainer.setVisibility(View.VISIBLE);
                    mListAdapter.notifyDataSetChanged();
                    titleBar.titleImageRight.setVisibility(View.VISIBLE);
                    return;
                } else {
                    addBluetoothEmptyContainer.setVisibility(View.VISIBLE);
                    addBluetoothMeshContainer.setVisibility(View.GONE);
                }
            }
        } else {
            addBluetoothOpenContainer.setVisibility(View.VISIBLE);
            addBluetoothMeshContainer.setVisibility(View.GONE);
            addBluetoothEmptyContainer.setVisibility(View.GONE);
            addBluetoothFindContainer.setVisibility(View.GONE);
        }
        titleBar.titleImageRight.setVisibility(View.GONE);
    }

    private void setAnimation() {
        // The rotation uses a linear interpolator so the search icon turns at constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_findgateway);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivAnimation.startAnimation(operatingAnim);


        // Starts a countdown of length 30; when it reaches zero the panels are recomputed, while
        // isScan is cleared only by the scan-timeout event.
        cbtTime.setLength(30);
        cbtTime.start();
        cbtTime.setCountdownTimeListener(new CountdownButtonNumber.CountdownTimeListener() {
            @Override
            public void countdownTime(long time) {
                if (time <= 0) {
                    cbtTime.clearAnimation();
                    refreshUI();
                }
            }
        });

    }

    /**
     * Creates the dialog once and reuses it; dismissMeshLoading hides the same instance.
     */
    private void showMeshLoading() {
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new MeshLoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


}
