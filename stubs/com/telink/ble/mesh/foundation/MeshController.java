// Stand-in for the unserved Telink BLE mesh SDK: the controller behind MeshService, i.e. the
// phone's radio. It works against the simulated devices of SimulatedMesh: scanning finds the
// unprovisioned ones, provisioning and binding add them to the network, auto-connect keeps a proxy
// connection through a node, messages go to the nodes and their statuses come back as events.
// Every event reaches the EventHandler on the main thread.
package com.telink.ble.mesh.foundation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.entity.BindingDevice;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.entity.ConnectionFilter;
import com.telink.ble.mesh.entity.OnlineStatusInfo;
import com.telink.ble.mesh.entity.ProvisioningCapability;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.event.BindingEvent;
import com.telink.ble.mesh.foundation.event.GattOtaEvent;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.foundation.event.ProvisioningEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.foundation.parameter.BindingParameters;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;
import com.telink.ble.mesh.simulation.SimulatedMesh;
import com.telink.ble.mesh.simulation.SimulatedNode;
import com.telink.ble.mesh.util.MeshLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Simulates the radio side of the mesh service. Each mode call sets mode, works against
 * SimulatedMesh, and posts its outcome as an event to the main-thread handler, so the EventHandler
 * gets it after the call has returned. The proxyNode field stands for the connection, and
 * autoConnecting keeps reconnecting when the proxy's node goes away or another node appears. The
 * configuration's deviceKeyMap decides which nodes belong to the network: provisioning adds an
 * entry and removeDevice drops one.
 */
public class MeshController implements SimulatedMesh.Listener {

    public enum Mode {
        MODE_IDLE,
        MODE_SCAN,
        MODE_PROVISION,
        MODE_BIND,
        MODE_AUTO_CONNECT,
        MODE_OTA
    }

    /** Steps of the simulated firmware transfer, and the delay between them. */
    private static final int OTA_STEPS = 5;
    private static final long OTA_STEP_MILLIS = 200;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile EventHandler eventHandler;
    private volatile Mode mode = Mode.MODE_IDLE;
    private volatile MeshConfiguration configuration;

    /** The node the proxy connection goes through; null while disconnected. */
    private volatile SimulatedNode proxyNode;
    private boolean autoConnecting;
    private final Set<String> autoConnectTargets = new HashSet<>();

    private ScanParameters scanParameters;
    private final Set<String> reportedDevices = new HashSet<>();
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mode == Mode.MODE_SCAN) {
                mode = Mode.MODE_IDLE;
                onEvent(new ScanEvent(MeshController.this, ScanEvent.EVENT_TYPE_SCAN_TIMEOUT, null));
            }
        }
    };

    MeshController(Context context, EventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
        SimulatedMesh.attach(this);
    }

    void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public Context getContext() {
        return context;
    }

    public Mode getMode() {
        return mode;
    }

    public MeshConfiguration getConfiguration() {
        return configuration;
    }

    synchronized void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_NETWORK_INFO_UPDATE, null));
        if (proxyNode != null && !belongsToNetwork(proxyNode)) {
            disconnect();
        }
    }

    synchronized void release() {
        idle(true);
        SimulatedMesh.attach(null);
    }

    synchronized boolean isLogin() {
        return proxyNode != null;
    }

    synchronized String getCurDeviceMac() {
        return proxyNode == null ? null : proxyNode.getMac();
    }

    // ---------------------------------------------------------------- modes

    synchronized void idle(boolean disconnect) {
        handler.removeCallbacks(scanTimeoutTask);
        autoConnecting = false;
        autoConnectTargets.clear();
        mode = Mode.MODE_IDLE;
        if (disconnect) {
            disconnect();
        }
    }

    synchronized void startScan(ScanParameters parameters) {
        handler.removeCallbacks(scanTimeoutTask);
        mode = Mode.MODE_SCAN;
        scanParameters = parameters;
        reportedDevices.clear();
        if (radioEnabled()) {
            for (SimulatedNode node : SimulatedMesh.getAdvertisingDevices()) {
                report(node);
            }
        }
        if (mode == Mode.MODE_SCAN) {
            handler.postDelayed(scanTimeoutTask, parameters.getScanTimeout());
        }
    }

    synchronized void stopScan() {
        handler.removeCallbacks(scanTimeoutTask);
        if (mode == Mode.MODE_SCAN) {
            mode = Mode.MODE_IDLE;
        }
    }

    private void report(SimulatedNode node) {
        if (mode != Mode.MODE_SCAN || reportedDevices.contains(node.getMac())) {
            return;
        }
        BluetoothDevice device = remoteDevice(node.getMac());
        if (device == null) {
            return;
        }
        reportedDevices.add(node.getMac());
        // The RSSI is a fixed -50 here, whereas the Telink SDK reports the value measured for each
        // advertisement.
        AdvertisingDevice advertisingDevice = new AdvertisingDevice(device, -50, SimulatedMesh.getScanRecord(node));
        post(new ScanEvent(this, ScanEvent.EVENT_TYPE_DEVICE_FOUND, advertisingDevice));
        if (scanParameters != null && scanParameters.isSingleMode()) {
            stopScan();
        }
    }

    synchronized boolean startProvisioning(ProvisioningParameters parameters) {
        final ProvisioningDevice device = parameters == null ? null : parameters.getProvisioningDevice();
        if (device == null) {
            return false;
        }
        handler.removeCallbacks(scanTimeoutTask);
        mode = Mode.MODE_PROVISION;
        // Provisioning finishes in one main-thread step with no exchange with the device, unlike
        // the Telink SDK, which runs the provisioning exchange over a GATT connection.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProvisioningEvent event;
                synchronized (MeshController.this) {
                    SimulatedNode node = device.getBluetoothDevice() == null ? null
                            : SimulatedMesh.getNode(device.getBluetoothDevice().getAddress());
                    byte[] deviceKey = node == null || !radioEnabled() ? null
                            : SimulatedMesh.provision(node, device.getUnicastAddress(), device.getAuthValue());
                    mode = Mode.MODE_IDLE;
                    if (deviceKey != null) {
                        device.setDeviceKey(deviceKey);
                        device.setDeviceCapability(new ProvisioningCapability((byte) node.getElementCount()));
                        if (configuration != null) {
                            configuration.deviceKeyMap.put(device.getUnicastAddress(), deviceKey);
                        }
                        event = new ProvisioningEvent(MeshController.this, ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS, device, "provision success");
                    } else {
                        event = new ProvisioningEvent(MeshController.this, ProvisioningEvent.EVENT_TYPE_PROVISION_FAIL, device, "provision fail");
                    }
                }
                onEvent(event);
            }
        });
        return true;
    }

    synchronized boolean startBinding(BindingParameters parameters) {
        final BindingDevice device = parameters == null ? null : parameters.getBindingDevice();
        if (device == null) {
            return false;
        }
        mode = Mode.MODE_BIND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BindingEvent event;
                synchronized (MeshController.this) {
                    SimulatedNode node = SimulatedMesh.getNodeByAddress(device.getMeshAddress());
                    boolean bound = node != null && node.getUnicastAddress() == device.getMeshAddress()
                            && SimulatedMesh.bind(device.getMeshAddress(), device.getAppKeyIndex());
                    mode = Mode.MODE_IDLE;
                    if (bound) {
                        device.setCompositionData(CompositionData.from(node.getCompositionData().toBytes()));
                        // binding ran over a direct connection to the node, which stays as proxy
                        proxyNode = node;
                        event = new BindingEvent(MeshController.this, BindingEvent.EVENT_TYPE_BIND_SUCCESS, device, "bind success");
                    } else {
                        event = new BindingEvent(MeshController.this, BindingEvent.EVENT_TYPE_BIND_FAIL, device, "bind fail");
                    }
                }
                onEvent(event);
            }
        });
        return true;
    }

    synchronized void autoConnect(AutoConnectParameters parameters) {
        handler.removeCallbacks(scanTimeoutTask);
        mode = Mode.MODE_AUTO_CONNECT;
        autoConnecting = true;
        autoConnectTargets.clear();
        if (parameters != null) {
            for (String mac : parameters.getTargetDevices()) {
                if (mac != null) {
                    autoConnectTargets.add(mac.toUpperCase(Locale.US));
                }
            }
        }
        if (configuration == null || configuration.deviceKeyMap.isEmpty()) {
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_MESH_EMPTY, "mesh empty"));
            return;
        }
        tryAutoConnect();
    }

    private void tryAutoConnect() {
        if (!autoConnecting || !radioEnabled()) {
            return;
        }
        if (proxyNode != null && (autoConnectTargets.isEmpty() || autoConnectTargets.contains(proxyNode.getMac()))) {
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN, "login"));
            postOnlineStatus();
            return;
        }
        for (SimulatedNode node : SimulatedMesh.getNodes()) {
            if (!node.isPowered() || !node.isProvisioned() || !belongsToNetwork(node)) {
                continue;
            }
            if (!autoConnectTargets.isEmpty() && !autoConnectTargets.contains(node.getMac())) {
                continue;
            }
            if (proxyNode != null) {
                disconnect();
            }
            proxyNode = node;
            MeshLogger.d("simulated proxy connected: " + node.getMac());
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN, "login"));
            postOnlineStatus();
            return;
        }
    }

    synchronized boolean sendMeshMessage(MeshMessage message) {
        if (message == null || proxyNode == null || configuration == null) {
            return false;
        }
        SimulatedMesh.deliver(configuration.localAddress, message.getDestinationAddress(),
                message.getOpcode(), message.getParams());
        return true;
    }

    synchronized void removeDevice(int meshAddress) {
        if (configuration != null) {
            configuration.deviceKeyMap.remove(meshAddress);
        }
    }

    synchronized void startGattOta(GattOtaParameters parameters) {
        handler.removeCallbacks(scanTimeoutTask);
        autoConnecting = false;
        mode = Mode.MODE_OTA;
        final SimulatedNode node = findTarget(parameters == null ? null : parameters.getFilter());
        final byte[] firmware = parameters == null ? null : parameters.getFirmware();
        if (node == null || !node.isPowered() || firmware == null) {
            mode = Mode.MODE_IDLE;
            post(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_FAIL, 0, "device not found"));
            return;
        }
        // OTA needs a direct connection to the target node
        if (proxyNode != null && proxyNode != node) {
            disconnect();
        }
        // The transfer is only five timed progress events 200 ms apart (20, 40, 60, 80 and 100
        // percent), and the whole firmware is handed over at the last one; the Telink SDK instead
        // sends the image to the device over GATT.
        for (int step = 1; step <= OTA_STEPS; step++) {
            final int progress = step * 100 / OTA_STEPS;
            final boolean last = step == OTA_STEPS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEvent(new GattOtaEvent(MeshController.this, GattOtaEvent.EVENT_TYPE_OTA_PROGRESS, progress, null));
                    if (last) {
                        boolean ok = SimulatedMesh.applyFirmware(node, firmware);
                        synchronized (MeshController.this) {
                            mode = Mode.MODE_IDLE;
                        }
                        onEvent(new GattOtaEvent(MeshController.this,
                                ok ? GattOtaEvent.EVENT_TYPE_OTA_SUCCESS : GattOtaEvent.EVENT_TYPE_OTA_FAIL,
                                100, ok ? "ota success" : "ota fail"));
                    }
                }
            }, step * OTA_STEP_MILLIS);
        }
    }

    private SimulatedNode findTarget(ConnectionFilter filter) {
        if (filter == null || filter.target == null) {
            return null;
        }
        if (filter.type == ConnectionFilter.TYPE_MESH_ADDRESS && filter.target instanceof Integer) {
            return SimulatedMesh.getNodeByAddress((Integer) filter.target);
        }
        return SimulatedMesh.getNode(String.valueOf(filter.target));
    }

    // ---------------------------------------------------------------- from the devices

    @Override
    public void onDeviceAppeared(final SimulatedNode node) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MeshController.this) {
                    if (mode == Mode.MODE_SCAN && !node.isProvisioned() && radioEnabled()) {
                        report(node);
                    } else if (autoConnecting && proxyNode == null) {
                        tryAutoConnect();
                    } else if (proxyNode != null && node.isProvisioned() && belongsToNetwork(node)) {
                        postOnlineStatus();
                    }
                }
            }
        });
    }

    // The two callbacks below come from inside SimulatedMesh's lock; they take no lock of this
    // controller there (sendMeshMessage holds it while it waits for SimulatedMesh's).

    @Override
    public void onPacket(int src, int dst, int opcode, byte[] params) {
        MeshConfiguration config = configuration;
        if (proxyNode == null || config == null) {
            return;
        }
        // the proxy forwards what is addressed to this phone, to groups and to all nodes
        if (dst != config.localAddress && dst < 0xC000) {
            return;
        }
        NotificationMessage notificationMessage = new NotificationMessage(src, dst, opcode, params);
        StatusMessage statusMessage = notificationMessage.getStatusMessage();
        String type = statusMessage == null
                ? StatusNotificationEvent.EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN
                : statusMessage.getClass().getName();
        post(new StatusNotificationEvent(this, type, notificationMessage));
    }

    @Override
    public void onNodeGone(final SimulatedNode node, int address) {
        if (proxyNode == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MeshController.this) {
                    if (proxyNode == node) {
                        disconnect();
                        tryAutoConnect();
                    } else if (proxyNode != null) {
                        postOnlineStatus();
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The proxy's online-status report: every node of the network, with sn 0 for an unreachable
     * one and status {lightness or on/off in percent, temperature in percent, 0}.
     */
    private void postOnlineStatus() {
        MeshConfiguration config = configuration;
        if (config == null || proxyNode == null) {
            return;
        }
        List<OnlineStatusInfo> list = new ArrayList<>();
        for (Integer address : new ArrayList<>(config.deviceKeyMap.keySet())) {
            SimulatedNode node = SimulatedMesh.getNodeByAddress(address);
            OnlineStatusInfo info = new OnlineStatusInfo();
            info.address = address;
            if (node != null && node.isPowered() && node.getUnicastAddress() == address) {
                info.sn = 1;
                info.status = node.getOnlineStatus();
            } else {
                info.sn = 0;
                info.status = new byte[3];
            }
            list.add(info);
        }
        post(new OnlineStatusEvent(this, OnlineStatusEvent.EVENT_TYPE_ONLINE_STATUS_NOTIFY, list));
    }

    private void disconnect() {
        if (proxyNode != null) {
            proxyNode = null;
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_DISCONNECTED, "disconnected"));
        }
    }

    private boolean belongsToNetwork(SimulatedNode node) {
        return configuration != null && configuration.deviceKeyMap.containsKey(node.getUnicastAddress());
    }

    private boolean radioEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private static BluetoothDevice remoteDevice(String mac) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getRemoteDevice(mac);
        } catch (RuntimeException e) {
            MeshLogger.e("no bluetooth device for " + mac + ": " + e);
            return null;
        }
    }

    private void post(final Event<String> event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onEvent(event);
            }
        });
    }

    private void onEvent(Event<String> event) {
        EventHandler target = eventHandler;
        if (target != null) {
            target.onEventHandle(event);
        }
    }
}
