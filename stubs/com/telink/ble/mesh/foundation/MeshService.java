// Stand-in for the unserved Telink BLE mesh SDK: the mesh service facade the app calls. The work
// is done by MeshController against the simulated devices of
// com.telink.ble.mesh.simulation.SimulatedMesh; events go to the EventHandler given to init().
// Before init() (and after clear()) the calls do nothing and report failure.
package com.telink.ble.mesh.foundation;

import android.content.Context;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.foundation.parameter.BindingParameters;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;

public class MeshService {

    private static final MeshService INSTANCE = new MeshService();

    private MeshController controller;
    private MeshConfiguration configuration;

    private MeshService() {
    }

    public static MeshService getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the service; its events go to eventHandler (on the main thread). Calling it again
     * keeps the running controller and only replaces the handler.
     */
    public synchronized void init(Context context, EventHandler eventHandler) {
        if (controller == null) {
            controller = new MeshController(context, eventHandler);
            if (configuration != null) {
                controller.setupMeshNetwork(configuration);
            }
        } else {
            controller.setEventHandler(eventHandler);
        }
    }

    /**
     * Stops the service: scanning and connections end, the controller is released.
     */
    public synchronized void clear() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    /** The running controller, or null before init() / after clear(). */
    public synchronized MeshController getController() {
        return controller;
    }

    /** Sets the network (keys, addresses, device keys) the service works in. */
    public synchronized void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
        if (controller != null) {
            controller.setupMeshNetwork(configuration);
        }
    }

    public synchronized MeshController.Mode getCurrentMode() {
        return controller == null ? MeshController.Mode.MODE_IDLE : controller.getMode();
    }

    /**
     * Stops scanning, provisioning, binding and auto-connect; with disconnect true the proxy
     * connection is closed too (EVENT_TYPE_DISCONNECTED).
     */
    public synchronized void idle(boolean disconnect) {
        if (controller != null) {
            controller.idle(disconnect);
        }
    }

    public synchronized void startScan(ScanParameters parameters) {
        if (controller != null && parameters != null) {
            controller.startScan(parameters);
        }
    }

    public synchronized void stopScan() {
        if (controller != null) {
            controller.stopScan();
        }
    }

    public synchronized boolean startProvisioning(ProvisioningParameters parameters) {
        return controller != null && controller.startProvisioning(parameters);
    }

    public synchronized boolean startBinding(BindingParameters parameters) {
        return controller != null && controller.startBinding(parameters);
    }

    /**
     * Connects to the network through a node (EVENT_TYPE_AUTO_CONNECT_LOGIN) and reconnects when
     * the connection is lost, until idle() or clear(). A network without nodes gives MESH_EMPTY.
     */
    public synchronized void autoConnect(AutoConnectParameters parameters) {
        if (controller != null) {
            controller.autoConnect(parameters);
        }
    }

    /**
     * Sends the message into the mesh through the proxy connection. False when there is no
     * connection; the nodes' answers arrive later as StatusNotificationEvents.
     */
    public boolean sendMeshMessage(MeshMessage meshMessage) {
        MeshController current;
        synchronized (this) {
            current = controller;
        }
        return current != null && current.sendMeshMessage(meshMessage);
    }

    /** Forgets a node of the network (its device key). */
    public synchronized void removeDevice(int meshAddress) {
        if (configuration != null) {
            configuration.deviceKeyMap.remove(meshAddress);
        }
        if (controller != null) {
            controller.removeDevice(meshAddress);
        }
    }

    /** MAC address of the node the proxy connection goes through, or null. */
    public synchronized String getCurDeviceMac() {
        return controller == null ? null : controller.getCurDeviceMac();
    }

    /** Whether a proxy connection is up. */
    public synchronized boolean isProxyLogin() {
        return controller != null && controller.isLogin();
    }

    public synchronized void startGattOta(GattOtaParameters parameters) {
        if (controller != null) {
            controller.startGattOta(parameters);
        }
    }
}
