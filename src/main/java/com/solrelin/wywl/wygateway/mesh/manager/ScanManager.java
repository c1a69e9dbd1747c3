/*
 * Runs a one-device-at-a-time Bluetooth mesh onboarding pipeline on the Telink MeshService:
 * scanning, provisioning, app key binding, then model publication setup. Each stage is started by
 * a call here and finished by an event that the library delivers to performed. performed sends the
 * event to a handler, which either starts the next stage or, on failure, records the device and
 * moves on. Two queues carry the work: mSelectedDevices holds the devices still to provision, and
 * meshMessages holds the publication-set messages for the current node, each sent only after the
 * previous reply. Node addresses come from the mesh's provisionIndex, which each provisioning
 * success advances by the node's element count. Progress reaches callers through the optional
 * ScanResult and BindResult callbacks.
 */
package com.solrelin.wywl.wygateway.mesh.manager;

import android.util.Log;

import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.access.BindingBearer;
import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.config.ConfigStatus;
import com.telink.ble.mesh.core.message.config.ModelPublicationSetMessage;
import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage;
import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.entity.BindingDevice;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.entity.ModelPublication;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshController;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.BindingEvent;
import com.telink.ble.mesh.foundation.event.ProvisioningEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.BindingParameters;
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.PublishModel;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.WyPrivateDevice;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.BindResult;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.ScanResult;
import com.solrelin.wywl.wygateway.mesh.utils.ScanRecordUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * Acts as the mesh event listener; its handlers run only when performed receives one of the seven
 * event types registered in the constructor.
 */
public class ScanManager implements EventListener<String> {


    private static final String TAG = "ScanDeviceManager";
    /**
     * Both callbacks may be null; every use is guarded, so events are still processed with no
     * listener attached.
     */
    private ScanResult mScanResult;
    private BindResult mBindResult;

    /**
     * Every device accepted during the current scan. Lookups by UUID and by address search this
     * list, so a device must stay in it while it is being provisioned, bound or published.
     */
    private List<ProvisioningDevice> unProvisionedDevices = new ArrayList<>();
    /**
     * Queue of devices still to provision; provisionDevice removes index 0 each time, and the
     * batch ends when this list is empty.
     */
    private List<ProvisioningDevice> mSelectedDevices = new ArrayList<>();
    /**
     * Filled only in onKeyBindSuccess, so a device appears here once binding succeeds, before its
     * publications are confirmed.
     */
    private List<ProvisioningDevice> mSuccessDevices = new ArrayList<>();
    /**
     * Devices that failed provisioning or binding. getDeviceByMeshAddress skips these, because
     * after a provisioning failure the next device is given the same unicast address.
     */
    private List<ProvisioningDevice> mFailedDevices = new ArrayList<>();
    private List<ProvisioningDevice> mSelectLinkGateWay = new ArrayList<>();
    private GatewaysOfHome.DataBean gateway = new GatewaysOfHome.DataBean();
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Read in the constructor and re-read by getNewMesh. Several methods call getMesh() directly
     * instead, so the two refer to the same object only while the application's mesh is not
     * replaced without calling getNewMesh.
     */
    private MeshInfo mesh;
    private String curProvisionAddress;
    private int onOffEleAddSize;
    private ScheduledFuture future;
    /**
     * Publication-set messages for the node now being configured, sent one at a time;
     * addCommonPublish clears and refills it for each node.
     */
    private ArrayList<MeshMessage> meshMessages = new ArrayList<>();
    private static ScanManager scanManager;

    /**
     * Lazily creates one shared instance under the class lock; that instance subscribes to the
     * events in its constructor.
     */
    public static synchronized ScanManager getInstance() {
        if (scanManager == null) {
            scanManager = new ScanManager();
        }
        return scanManager;
    }

    public ScanManager() {
        // The ModelPublicationStatusMessage subscription uses the class name as its event type,
        // which is the same literal string matched in performed.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND", this);
        TelinkMeshApplication.getInstance().addEventListener(ModelPublicationStatusMessage.class.getName(), this);
        mesh = TelinkMeshApplication.getInstance().getMesh();
    }


    public void setScanResult(ScanResult mScanResult) {
        this.mScanResult = mScanResult;
    }

    public void setBindResult(BindResult mBindResult) {
        this.mBindResult = mBindResult;
    }

    /**
     * 获取扫描到的未配置的设备
     *
     * @return 扫描到的所有未配置的设备
     */
    public List<ProvisioningDevice> getUnProvisionedDevices() {
        return unProvisionedDevices;
    }

    public List<ProvisioningDevice> getFailedDevices() {
        return mFailedDevices;
    }

    /**
     * 配置成功的设备的集合
     *
     * @return 配置成功的设备的集合
     */
    public List<ProvisioningDevice> getSuccessDevices() {
        return mSuccessDevices;
    }

    public GatewaysOfHome.DataBean getGateway() {
        return gateway;
    }

    public void setGateway(GatewaysOfHome.DataBean gateway) {
        this.gateway = gateway;
    }


    public void setSelectLinkGateWay(List<ProvisioningDevice> mSelectLinkGateWay) {
        this.mSelectLinkGateWay = mSelectLinkGateWay;
    }

    /**
     * Call after the application switches meshes, so that provisioning addresses and inserted
     * nodes go to the current one.
     */
    public void getNewMesh() {
        mesh = TelinkMeshApplication.getInstance().getMesh();
    }

    public List<ProvisioningDevice> getLinkGateWayDevices() {
        return mSelectLinkGateWay;
    }

    /**
     * Copies the caller's list rather than keeping it, since provisionDevice consumes
     * mSelectedDevices from its head; the first device then starts at once.
     */
    public void setSelectProvisionDevice(List<ProvisioningDevice> selectedDevices) {
        mSelectedDevices.clear();
        mSelectedDevices.addAll(selectedDevices);
        provisionDevice();
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // A scan already running is put into idle before the new one begins.
        if (MeshService.getInstance().getCurrentMode() == MeshController.Mode.MODE_SCAN) {
            MeshService.getInstance().idle(true);
        }
        ScanParameters scanParameters = ScanParameters.getDefault(false, false);
        // Timeout in milliseconds, 30 seconds; the scan timeout event is forwarded to
        // ScanResult.onTimeout in performed.
        scanParameters.setScanTimeout(30000L);
        MeshService.getInstance().startScan(scanParameters);
    }

    /**
     * 处理扫描到的设备
     *
     * @param advertisingDevice 扫描到的广播设备
     */
    private void onDeviceFound(AdvertisingDevice advertisingDevice) {
        // Drops devices whose mesh service data is missing or shorter than 16 bytes, since the
        // first 16 bytes become the device UUID used for provisioning and for every later lookup.
        byte[] serviceData = MeshUtils.getMeshServiceData(advertisingDevice.scanRecord, true);
        if (serviceData == null || serviceData.length < 16) {
            MeshLogger.log("serviceData error", 4);
            return;
        }
        byte[] uuid = new byte[16];
        System.arraycopy(serviceData, 0, uuid, 0, 16);
        ProvisioningDevice device = new ProvisioningDevice(advertisingDevice.device, uuid);

        byte[] rawData = advertisingDevice.scanRecord;
        byte[] pid = ScanRecordUtils.getPic(rawData);
        byte[] cid = ScanRecordUtils.getCid(rawData);
        int electric = ScanRecordUtils.getElectric(rawData);
        // The company and product id filter runs before any state is set, so a device outside the
        // product list never reaches unProvisionedDevices or ScanResult.
        if (!MeshProductUtils.isOurProduct(cid, pid)) {
            String logMsg = "不是公司产品 mac = " + advertisingDevice.device.getAddress() + ",cid = " + ByteUtils.toHexString(cid) + ",pid = " + ByteUtils.toHexString(pid);
            LogUtils.i(TAG + logMsg);
            return;
        }
        // An OOB value stored for this UUID becomes the provisioning auth value; with none stored,
        // no auth value is set here.
        byte[] oobData = TelinkMeshApplication.getInstance().getMesh().getOOBByDeviceUUID(uuid);
        if (oobData != null) {
            device.setAuthValue(oobData);
        }
        device.pid = ByteUtils.toHexString(pid);
        device.cid = ByteUtils.toHexString(cid);
        // 初始状态
        device.state = -2;
        device.electric = electric;
        device.rssi = advertisingDevice.rssi;
        device.check = true;
        String category = MeshProductUtils.getCategory(device.pid);
        // A second filter: only pids that map to a non-empty category are listed. Nothing here
        // checks for duplicates, so a device reported again is added again.
        if (!category.isEmpty()) {
            unProvisionedDevices.add(device);
            if (mScanResult != null) {
                mScanResult.onDeviceFound(device);
            }
        }
    }

    /**
     * 设备配置成功之后的处理
     *
     * @param event 配置成功的事件对象
     */
    private void onProvisionSuccess(ProvisioningEvent event) {
        // Records the new node in the mesh, reserves its addresses and starts app key binding over
        // GATT only; the bind success or bind failure event continues the pipeline.
        final ProvisioningDevice remote = event.getProvisioningDevice();
        // 配置成功
        remote.state = 1;

        NodeInfo deviceInfo = new NodeInfo();
        // This is the address assigned in provisionDevice as provisionIndex + 1.
        deviceInfo.meshAddress = remote.getUnicastAddress();
        deviceInfo.setNodeDeviceUUID(remote.getDeviceUUID());
        deviceInfo.macAddress = remote.getBluetoothDevice().getAddress();
        deviceInfo.deviceKey = remote.getDeviceKey();
        deviceInfo.electric = remote.electric;
        mesh.insertDevice(deviceInfo);

        // Reserves one address per element. With provisionIndex 5 the node got address 6; with
        // eleNum 3 its elements use 6, 7 and 8, provisionIndex becomes 8, and the next device gets
        // 9. The mesh is saved before binding, so the reservation is kept even if binding fails.
        mesh.provisionIndex = mesh.provisionIndex + remote.getDeviceCapability().eleNum;
        mesh.saveOrUpdate(TelinkMeshApplication.getInstance());

        int appKeyIndex = mesh.getDefaultAppKeyIndex();
        final BindingDevice bindingDevice = new BindingDevice(deviceInfo.meshAddress,
                deviceInfo.deviceUUID,
                appKeyIndex);
        bindingDevice.setBearer(BindingBearer.GattOnly);
        // Marked default-bound when the node's pid matches a WyPrivateDevice entry.
        bindingDevice.setDefaultBound(WyPrivateDevice.filterWithPid(deviceInfo.pid) != null);
        MeshLogger.e("is default bound --" + bindingDevice.isDefaultBound() + "--" + deviceInfo.pid);
        if (mBindResult != null) {
            mBindResult.onBindProgress(remote);
        }
        MeshService.getInstance().startBinding(new BindingParameters(bindingDevice));
    }

    /**
     * 配置失败依然继续配置下一个设备
     *
     * @param event 配置失败的事件对象
     */
    private void onProvisionFail(ProvisioningEvent event) {
        // provisionIndex is not advanced on this path, so the next device is given the same
        // unicast address.
        ProvisioningDevice device = event.getProvisioningDevice();
        // 配置失败
        device.state = -1;
        if (mBindResult != null) {
            mBindResult.onBindProgress(device);
        }
        dealFailResult(device);
    }


    /**
     * 绑定成功后的处理
     *
     * @param event 绑定成功的事件对象
     */
    private void onKeyBindSuccess(BindingEvent event) {
        // Looks the device up by UUID in unProvisionedDevices; if it is absent, the handler
        // returns before any state change, callback or publication setup.
        BindingDevice bindingDevice = event.getBindingDevice();
        ProvisioningDevice device = getDeviceByUUID(bindingDevice.getDeviceUUID());
        if (device == null) return;

        // 绑定成功
        device.state = 2;

        // This NodeInfo is read from the application's current mesh at the binding address, and it
        // is the object that receives the composition data and the publications.
        NodeInfo meshDevice = TelinkMeshApplication.getInstance().getMesh().getDeviceByMeshAddress(bindingDevice.getMeshAddress());
        device.setUnicastAddress(meshDevice.meshAddress);
        WyPrivateDevice privateDevice = WyPrivateDevice.filterWithPid(meshDevice.pid);
        // For pids listed as private devices, composition data is parsed from the stored hex cps
        // string. For any other pid, the data read during binding is used and its raw cps string
        // is copied.
        if (privateDevice != null) {//设备在内部入库,通用复制cps解析cps数据
            meshDevice.compositionData = CompositionData.from(Arrays.hexToBytes(privateDevice.getCpsData()));
            meshDevice.cpsData = privateDevice.getCpsData();
            MeshLogger.e("搜索设备 - cpsData:" + meshDevice.cpsData);
        } else {
            meshDevice.compositionData = bindingDevice.getCompositionData();
            meshDevice.cpsData = meshDevice.compositionData.cpsData;
        }
        if (mBindResult != null) {
            mBindResult.onBindProgress(device);
        }
        mSuccessDevices.add(device);
        // Saved after the composition data is filled in, so the node is stored with it.
        mesh.saveOrUpdate(TelinkMeshApplication.getInstance());
        //设置设备的发布
        addCommonPublish(meshDevice);
    }


    /**
     * 绑定失败则跳过当前设备继续配置下一个设备
     *
     * @param event 绑定失败的事件对象
     */

    private void onKeyBindFail(BindingEvent event) {
        BindingDevice bindingDevice = event.getBindingDevice();
        // Uses the cached mesh. If no node exists at that address, the handler returns without
        // marking the device, notifying BindResult or starting the next device.
        NodeInfo meshDevice = mesh.getDeviceByMeshAddress(bindingDevice.getMeshAddress());
        if (meshDevice == null) {
            return;
        }

        // Removes the node from the network, since it was provisioned but has no app key.
        MeshService.getInstance().removeDevice(bindingDevice.getMeshAddress());

        ProvisioningDevice device = getDeviceByUUID(bindingDevice.getDeviceUUID());
        if (device == null) return;


        // 绑定失败后回到初始状态
        device.state = -2;

        if (mBindResult != null) {
            mBindResult.onBindProgress(device);
        }
        dealFailResult(device);
    }

    /**
     * 配置或者绑定失败后的操作
     *
     * @param failedDevice 配置或者绑定失败的设备实例
     */

    private void dealFailResult(ProvisioningDevice failedDevice) {
        // Shared end of both failure paths. It records the device, deletes any node stored under
        // its Bluetooth address from the service and the mesh, then moves on to the next selected
        // device, so one failure does not stop the batch.
        mFailedDevices.add(failedDevice);
        NodeInfo deviceInfo = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(failedDevice.getBluetoothDevice().getAddress());
        if (deviceInfo != null) {
            MeshService.getInstance().removeDevice(deviceInfo.meshAddress);
            TelinkMeshApplication.getInstance().getMesh().removeDeviceByMeshAddress(deviceInfo.meshAddress);
        }
        provisionDevice();
    }

    /**
     * 配置下一个选中的设备
     */
    public void provisionDevice() {
        // An empty queue means every selected device has finished, whether it succeeded or failed,
        // and onBindComplete is reported here.
        if (mSelectedDevices.isEmpty()) {
            LogUtils.i(TAG + "startProvision finish " + "time = " + System.currentTimeMillis());
            if (this.mBindResult != null) {
                mBindResult.onBindComplete();
            }
            return;
        }
        MeshLogger.w("mBingDevices size = " + mSelectedDevices.size());
        LogUtils.i(TAG + "startProvision start " + " time = " + System.currentTimeMillis());
        // Removing the head before provisioning means each device is attempted once; each success
        // or failure path calls back here to take the next one.
        final ProvisioningDevice device = mSelectedDevices.remove(0);
        // 正在配置
        device.state = 0;

        // Derived from the cached mesh's provisionIndex at the moment of the call, which earlier
        // provisioning successes have already advanced.
        int provisionAddress = mesh.provisionIndex + 1;
        device.setUnicastAddress(provisionAddress);
        if (this.mBindResult != null) {
            mBindResult.onBindProgress(device);
        }
        final ProvisioningParameters provisioningParameters = new ProvisioningParameters(device);
        MeshService.getInstance().startProvisioning(provisioningParameters);
    }

    /**
     * 根据设备的meshAddress查找UnprovisionedDevice设备
     *
     * @param meshAddress 节点的网络地址
     * @return UnprovisionedDevice设备
     */
    private ProvisioningDevice getDeviceByMeshAddress(int meshAddress) {
        // Finds the device whose unicast address equals the source of a publication reply,
        // skipping failed devices that may share that address.
        if (unProvisionedDevices == null) return null;
        for (ProvisioningDevice device : unProvisionedDevices) {
            if (device.getUnicastAddress() == meshAddress && !mFailedDevices.contains(device)) {
                return device;
            }
        }

        return null;
    }

    /**
     * Sends the next queued publication-set message; its reply comes back through the
     * ModelPublicationStatusMessage event, which calls here again until the queue is empty. With
     * nothing queued, it moves straight to the next device.
     */
    private void setCommonPublish() {
        MeshLogger.e("setCommonPublish");
        if (meshMessages.size() > 0) {
            MeshService.getInstance().sendMeshMessage(meshMessages.remove(0));
        } else {
            provisionDevice();
        }
    }

    private void addCommonPublish(NodeInfo meshDevice) {
        // The queue is rebuilt for each node, and any messages left from a previous node are
        // discarded.
        meshMessages.clear();
        // Every pid except 0210, 0211 and 0212 gets a time server publication with period 15000,
        // and that PublishModel is also stored on the node and saved.
        if (!meshDevice.pid.equals("0210") && !meshDevice.pid.equals("0211") && !meshDevice.pid.equals("0212")) {
            PublishModel publishModel = new PublishModel(meshDevice.meshAddress, MeshSigModel.SIG_MD_TIME_S.modelId, 0xFFFF, 15000);
            meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_TIME_S.modelId, meshDevice.meshAddress, meshDevice, 15000));
            meshDevice.setPublishModel(publishModel);
            TelinkMeshApplication.getInstance().getMesh().saveOrUpdate(TelinkMeshApplication.getInstance());
        }
        MeshLogger.e(meshDevice.pid);
        // Adds model publications by pid. A pid matched by no case gets none here, and if the time
        // publication was also skipped, the queue is empty and the next device starts at once.
        switch (meshDevice.pid) {
            case "0110":
            case "0130":
            case "0120":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                break;
            case "0121":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                break;
            case "0122":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                break;
            case "0123":
            case "0124":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                break;

            case "0410":
            case "0401":
            case "0412":
            case "0402":
            case "0413":
            case "0414":
            case "0510":
            case "0512":
            case "0511":
            case "0415":
            case "0411":
            case "0301":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                break;
            // 0302 and 0303 get one on/off publication per element: at the primary address and at
            // the next one or two addresses, all sent to the node's primary address.
            case "0302":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, meshDevice.meshAddress + 1, meshDevice, 0));
                break;
            case "0303":
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, meshDevice.meshAddress, meshDevice, 0));
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, meshDevice.meshAddress + 1, meshDevice, 0));
                meshMessages.add(getPublishMessage(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, meshDevice.meshAddress + 2, meshDevice, 0));
                break;

        }
        setCommonPublish();
    }

    /**
     * 生成设置模型发布的消息
     *
     * @return 发布设置消息
     */
    private MeshMessage getPublishMessage(int modelId, int address, NodeInfo deviceInfo, int period) {
        // The element address is the address argument, which differs from the node address for the
        // multi-element switches; the message itself is always sent to deviceInfo.meshAddress.
        PublishModel publishModel = new PublishModel(address, modelId, 0xFFFF, period);
        ModelPublication publish = ModelPublication.createDefault(
                publishModel.elementAddress,
                publishModel.address,
                0,
                publishModel.period,
                publishModel.modelId,
                true
        );
        return new ModelPublicationSetMessage(deviceInfo.meshAddress, publish);
    }


    /**
     * 根据UUID查找未配置的设备
     *
     * @return 查找到的设备实例
     */

    private ProvisioningDevice getDeviceByUUID(byte[] deviceUUID) {
        // Compares UUIDs by byte content while searching unProvisionedDevices, and returns null
        // when nothing matches.
        if (mSelectedDevices == null) return null;
        for (ProvisioningDevice device : unProvisionedDevices) {
            if (Arrays.equals(deviceUUID, device.getDeviceUUID())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 停止扫描
     */
    public void stopScanDevice() {
        // Stops scanning without clearing the found devices, which stay available from
        // getUnProvisionedDevices.
        MeshService.getInstance().stopScan();
    }

    public void scanDevice() {
        // Starts a fresh session by clearing the found, queued, failed and successful lists; the
        // gateway link selection is left as it is.
        unProvisionedDevices.clear();
        mSelectedDevices.clear();
        mFailedDevices.clear();
        mSuccessDevices.clear();
        startScan();
    }

    /**
     * Dispatches on the event type string; each cast depends on the library delivering the
     * matching event class for that type.
     */
    @Override
    public void performed(Event<String> event) {
        MeshLogger.e(event.getType());
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND":
                Log.d(TAG, "performed: 发现设备");
                ScanEvent mEvent = (ScanEvent) event;
                onDeviceFound(mEvent.getAdvertisingDevice());
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS":
                Log.d(TAG, "performed: 配置成功");
                onProvisionSuccess((ProvisioningEvent) event);
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL":
                Log.d(TAG, "performed: 配置失败");
                onProvisionFail((ProvisioningEvent) event);
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS":
                Log.d(TAG, "performed: 绑定成功");
                onKeyBindSuccess((BindingEvent) event);
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL":
                Log.d(TAG, "performed: 绑定失败");
                onKeyBindFail((BindingEvent) event);
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT":
                Log.d(TAG, "performed: 扫描超时");
                if (mScanResult != null) {
                    mScanResult.onTimeout();
                }
                break;
            // A publication reply advances the queue whether or not its status is SUCCESS; only
            // the device state differs.
            case "com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage":
                StatusNotificationEvent statusEvent = (StatusNotificationEvent) event;
                ModelPublicationStatusMessage msg = (ModelPublicationStatusMessage) statusEvent.getNotificationMessage().getStatusMessage();

                // The reply's source address identifies the device through getDeviceByMeshAddress.
                ProvisioningDevice device = getDeviceByMeshAddress(statusEvent.getNotificationMessage().getSrc());
                if (device != null && msg.getStatus() == ConfigStatus.SUCCESS.code) {
                    // 发布设置成功
                    device.state = 3;
                }

                // If messages are still queued, the next one is sent and the handler returns;
                // otherwise the current node is done and the next selected device starts.
                if (!meshMessages.isEmpty()) {
                    setCommonPublish();
                    return;
                }
                provisionDevice();
                break;
            default:
                break;
        }
    }
}
