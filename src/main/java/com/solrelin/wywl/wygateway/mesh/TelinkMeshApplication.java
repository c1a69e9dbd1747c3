package com.solrelin.wywl.wygateway.mesh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrelin.wywl.wygateway.mesh.json.MeshStorageService;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshApplication;
import com.telink.ble.mesh.foundation.MeshController;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.MeshLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The application's mesh side: it holds the home's MeshInfo, receives the mesh service's events
 * (it is the service's EventHandler), turns status notifications into NodeInfo state through
 * MeshParser, and dispatches every event to the listeners registered for its type.
 */
public class TelinkMeshApplication extends MeshApplication {

    public static final String EVENT_TYPE_NODE_STATUS_CHANGED = NodeStatusChangedEvent.EVENT_TYPE_NODE_STATUS_CHANGED;
    public static final String EVENT_TYPE_MESH_RESET = "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET";

    /**
     * Parses status notifications into NodeInfo state (mesh/manager). It is looked up by name
     * because it reads the home screen's device list, and naming it here would tie the
     * Application to the whole home screen at compile time.
     */
    private static final String STATUS_PARSER = "com.solrelin.wywl.wygateway.mesh.manager.MeshParser";

    /** A node with a periodic publication is offline when nothing came for 3 periods + 2 s. */
    private static final int OFFLINE_PERIODS = 3;
    private static final long OFFLINE_GRACE_MILLIS = 2000;

    private static TelinkMeshApplication instance;

    private final Map<String, List<EventListener<String>>> eventListeners = new HashMap<>();
    private final Map<Integer, Runnable> offlineChecks = new HashMap<>();
    private Handler mainHandler;
    private MeshInfo meshInfo;

    private boolean statusParserLooked;
    private Object statusParser;
    private Method statusNotificationParser;
    private Method onlineStatusParser;

    public TelinkMeshApplication() {
        instance = this;
    }

    public static TelinkMeshApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        initMesh();
    }

    /** Loads the stored mesh, or creates (and stores) a new network. */
    private void initMesh() {
        MeshInfo stored = MeshStorageService.getInstance().load(this);
        if (stored != null) {
            meshInfo = stored;
        } else {
            meshInfo = MeshInfo.createNewMesh();
            meshInfo.saveOrUpdate(this);
        }
    }

    public MeshInfo getMesh() {
        if (meshInfo == null) {
            initMesh();
        }
        return meshInfo;
    }

    /**
     * Replaces the mesh (e.g. with a newer configuration from the server) and stores it.
     */
    public void setupMesh(MeshInfo mesh) {
        MeshLogger.d("setup mesh, nodes: " + mesh.nodes.size());
        this.meshInfo = mesh;
        mesh.saveOrUpdate(this);
    }

    /**
     * Switches to this mesh after its network changed (new keys): stores it, restarts the mesh
     * service's connection in the new network and tells the listeners
     * (com.telink.sig.mesh.EVENT_TYPE_MESH_RESET).
     */
    public void resetMesh(MeshInfo mesh) {
        this.meshInfo = mesh;
        mesh.saveOrUpdate(this);
        MeshService service = MeshService.getInstance();
        service.idle(true);
        service.setupMeshNetwork(mesh.convertToConfiguration());
        dispatchEvent(new MeshEvent(this, EVENT_TYPE_MESH_RESET, null));
        if (service.getController() != null && !mesh.nodes.isEmpty()) {
            service.autoConnect(new AutoConnectParameters());
        }
    }

    /**
     * Sets the network key and the default application key (hex) of the mesh. Returns true when
     * either changed (and the mesh was stored), false when they are the same or not valid keys.
     */
    public boolean updateKey(String netKey, String appKey, MeshInfo mesh) {
        byte[] network = Arrays.hexToBytes(netKey);
        byte[] application = Arrays.hexToBytes(appKey);
        if (mesh == null || network == null || network.length != 16 || application == null || application.length != 16) {
            return false;
        }
        boolean changed = !Arrays.equals(network, mesh.networkKey) || !Arrays.equals(application, mesh.getDefaultAppKey());
        if (changed) {
            mesh.networkKey = network;
            mesh.setDefaultAppKey(application);
            mesh.saveOrUpdate(this);
        }
        return changed;
    }

    /**
     * Starts the mesh service with this application as its event handler and the current network.
     * It does not connect; auto-connect does.
     */
    public void startMeshService() {
        MeshService.getInstance().init(this, this);
        MeshService.getInstance().setupMeshNetwork(getMesh().convertToConfiguration());
    }

    /**
     * Replaces the mesh's nodes with these (built from the home's device list). Nodes already known
     * keep their last reported state. The mesh is stored, the service gets the new node list, and
     * a running service that is idle connects when there are nodes. May be called from any
     * thread; the change is made on the main thread.
     */
    public void resetNodes(final List<NodeInfo> nodes) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    resetNodes(nodes);
                }
            });
            return;
        }
        MeshInfo mesh = getMesh();
        int highest = Math.max(mesh.provisionIndex, mesh.localAddress);
        List<NodeInfo> list = new ArrayList<>();
        for (NodeInfo node : nodes) {
            NodeInfo old = mesh.getDeviceByMecAddress(node.macAddress);
            if (old != null) {
                node.copyStateFrom(old);
            }
            list.add(node);
            highest = Math.max(highest, node.meshAddress + node.getElementCount() - 1);
        }
        Iterator<Map.Entry<Integer, Runnable>> checks = offlineChecks.entrySet().iterator();
        while (checks.hasNext()) {
            Map.Entry<Integer, Runnable> entry = checks.next();
            boolean kept = false;
            for (NodeInfo node : list) {
                if (node.meshAddress == entry.getKey()) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                handler().removeCallbacks(entry.getValue());
                checks.remove();
            }
        }
        // the list object is kept: screens hold it as their adapter data
        mesh.nodes.clear();
        mesh.nodes.addAll(list);
        mesh.provisionIndex = highest;
        mesh.saveOrUpdate(this);

        MeshService service = MeshService.getInstance();
        service.setupMeshNetwork(mesh.convertToConfiguration());
        if (service.getController() != null && !list.isEmpty() && !service.isProxyLogin()
                && service.getCurrentMode() == MeshController.Mode.MODE_IDLE) {
            service.autoConnect(new AutoConnectParameters());
        }
    }

    /**
     * A status came from the node: it is online. When it has a periodic publication it goes
     * offline (on/off -1) if nothing more comes within three periods.
     */
    public void refreshTimePublish(int meshAddress) {
        final NodeInfo node = getMesh().getDeviceByMeshAddress(meshAddress);
        if (node == null) {
            return;
        }
        Runnable old = offlineChecks.remove(meshAddress);
        if (old != null) {
            handler().removeCallbacks(old);
        }
        PublishModel publishModel = node.getPublishModel();
        if (publishModel == null || publishModel.period <= 0) {
            return;
        }
        final int address = meshAddress;
        Runnable check = new Runnable() {
            @Override
            public void run() {
                offlineChecks.remove(address);
                NodeInfo current = getMesh().getDeviceByMeshAddress(address);
                if (current != null && current.getOnOff() != -1) {
                    MeshLogger.w("node offline: " + current.macAddress);
                    current.setOnOff(-1);
                    onNodeInfoStatusChanged(current);
                }
            }
        };
        offlineChecks.put(meshAddress, check);
        handler().postDelayed(check, (long) publishModel.period * OFFLINE_PERIODS + OFFLINE_GRACE_MILLIS);
    }

    /** Tells the listeners that the node's state changed (EVENT_TYPE_NODE_STATUS_CHANGED). */
    public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
        dispatchEvent(new NodeStatusChangedEvent(this, EVENT_TYPE_NODE_STATUS_CHANGED, nodeInfo));
    }

    // ---------------------------------------------------------------- events

    /**
     * From the mesh service: statuses update the nodes, a lost connection makes every node's
     * state unknown; then the event goes to the listeners.
     */
    @Override
    public void onEventHandle(Event<String> event) {
        if (event instanceof StatusNotificationEvent) {
            parseStatus(true, event);
        } else if (event instanceof OnlineStatusEvent) {
            parseStatus(false, event);
        } else if (MeshEvent.EVENT_TYPE_DISCONNECTED.equals(event.getType())) {
            markAllOffline();
        }
        dispatchEvent(event);
    }

    public void addEventListener(String eventType, EventListener<String> listener) {
        if (eventType == null || listener == null) {
            return;
        }
        synchronized (eventListeners) {
            List<EventListener<String>> listeners = eventListeners.get(eventType);
            if (listeners == null) {
                listeners = new ArrayList<>();
                eventListeners.put(eventType, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** Removes the listener from every event type. */
    public void removeEventListener(EventListener<String> listener) {
        synchronized (eventListeners) {
            for (List<EventListener<String>> listeners : eventListeners.values()) {
                listeners.remove(listener);
            }
        }
    }

    /** Removes the listener from one event type. */
    public void removeEventListener(String eventType, EventListener<String> listener) {
        synchronized (eventListeners) {
            List<EventListener<String>> listeners = eventListeners.get(eventType);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Hands the event to the listeners of its type, on the main thread (at once when called
     * there). Listeners may add or remove listeners while it runs.
     */
    @Override
    public void dispatchEvent(final Event<String> event) {
        if (event == null || event.getType() == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    dispatchEvent(event);
                }
            });
            return;
        }
        List<EventListener<String>> listeners;
        synchronized (eventListeners) {
            List<EventListener<String>> registered = eventListeners.get(event.getType());
            if (registered == null || registered.isEmpty()) {
                return;
            }
            listeners = new ArrayList<>(registered);
        }
        for (EventListener<String> listener : listeners) {
            listener.performed(event);
        }
    }

    // ---------------------------------------------------------------- helpers

    private void markAllOffline() {
        for (Runnable check : offlineChecks.values()) {
            handler().removeCallbacks(check);
        }
        offlineChecks.clear();
        for (NodeInfo node : new ArrayList<>(getMesh().nodes)) {
            if (node.getOnOff() != -1) {
                node.setOnOff(-1);
                onNodeInfoStatusChanged(node);
            }
        }
    }

    private void parseStatus(boolean notification, Event<String> event) {
        if (!statusParserLooked) {
            statusParserLooked = true;
            try {
                Class<?> parserClass = Class.forName(STATUS_PARSER);
                statusParser = parserClass.getMethod("getInstance").invoke(null);
                statusNotificationParser = parserClass.getMethod("onStatusNotificationParser", StatusNotificationEvent.class);
                onlineStatusParser = parserClass.getMethod("onOnlineStatusParser", OnlineStatusEvent.class);
            } catch (ReflectiveOperationException | LinkageError e) {
                MeshLogger.e("no mesh status parser: " + e);
                statusParser = null;
            }
        }
        if (statusParser == null) {
            return;
        }
        try {
            (notification ? statusNotificationParser : onlineStatusParser).invoke(statusParser, event);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            MeshLogger.e("mesh status parse failed: " + cause);
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
        }
    }

    private Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
