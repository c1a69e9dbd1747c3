// Stand-in for the unserved Telink BLE mesh SDK: the device side. The registry of simulated mesh
// devices around the phone: unprovisioned devices that a scan finds and provisioning adds to the
// network, and network nodes that answer the messages MeshService sends. Tests (and the start)
// set it up through the static methods below; MeshService's controller is the phone's radio.
package com.telink.ble.mesh.simulation;

import android.os.Handler;
import android.os.Looper;

import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.entity.ModelPublication;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SimulatedMesh {

    /** Company id the products advertise in their device UUID and composition data. */
    public static final int PRODUCT_CID = 0x5759;

    /** Publish address the nodes added with addProvisionedNode publish their states to. */
    public static final int ALL_NODES_ADDRESS = 0xFFFF;

    /** Period of the time server's publication on nodes added with addProvisionedNode. */
    public static final long TIME_PUBLISH_PERIOD_MILLIS = 15 * 1000L;

    static final Object LOCK = new Object();

    private static final List<SimulatedNode> nodes = new ArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    private static Listener listener;

    private SimulatedMesh() {
    }

    /**
     * The phone's radio: what it receives from the devices.
     */
    public interface Listener {
        /** An unprovisioned device started advertising, or a node became reachable. */
        void onDeviceAppeared(SimulatedNode node);

        /** An access message from a node (a status reply or a publication). */
        void onPacket(int src, int dst, int opcode, byte[] params);

        /** A node left the network (reset) or was powered off; address is its former address. */
        void onNodeGone(SimulatedNode node, int address);
    }

    // ---------------------------------------------------------------- set-up (tests, start)

    /**
     * Adds an unprovisioned device of a product (pid as four hex digits, e.g. "0120" for a
     * dimmable light, "0302" for a two-key switch) with the elements and models of that product
     * kind. A scan finds it; provisioning and key binding make it a node.
     */
    public static SimulatedNode addUnprovisionedDevice(String mac, String pid) {
        return addUnprovisionedDevice(mac, deviceUuid(mac, pid, defaultElectric(pid)), compositionFor(pid));
    }

    /**
     * Adds an unprovisioned device with its own device UUID and composition data (page 0 bytes).
     */
    public static SimulatedNode addUnprovisionedDevice(String mac, byte[] deviceUUID, byte[] compositionData) {
        CompositionData composition = CompositionData.from(compositionData);
        if (composition == null || deviceUUID == null || deviceUUID.length != 16) {
            throw new IllegalArgumentException("needs a 16-byte device UUID and composition data");
        }
        SimulatedNode node = new SimulatedNode(mac, deviceUUID.clone(), composition);
        synchronized (LOCK) {
            if (findByMac(mac) != null) {
                throw new IllegalStateException("device " + mac + " already exists");
            }
            nodes.add(node);
            if (listener != null) {
                listener.onDeviceAppeared(node);
            }
        }
        return node;
    }

    /**
     * Adds a device that is already a node of the network at unicastAddress, with application key
     * 0 bound and the publications provisioning sets: state changes published to 0xFFFF, the time
     * server every 15 s.
     */
    public static SimulatedNode addProvisionedNode(String mac, String pid, int unicastAddress) {
        return addProvisionedNode(mac, pid, unicastAddress, null);
    }

    /**
     * As addProvisionedNode(mac, pid, unicastAddress), with the node's device key.
     */
    public static SimulatedNode addProvisionedNode(String mac, String pid, int unicastAddress, byte[] deviceKey) {
        CompositionData composition = CompositionData.from(compositionFor(pid));
        SimulatedNode node = new SimulatedNode(mac, deviceUuid(mac, pid, defaultElectric(pid)), composition);
        synchronized (LOCK) {
            if (findByMac(mac) != null) {
                throw new IllegalStateException("device " + mac + " already exists");
            }
            node.joinDirectly(unicastAddress, deviceKey, 0);
            // also starts the periodic publications
            configureDefaultPublications(node);
            nodes.add(node);
            if (listener != null) {
                listener.onDeviceAppeared(node);
            }
        }
        return node;
    }

    /** The device with this MAC address (any case, with colons), or null. */
    public static SimulatedNode getNode(String mac) {
        synchronized (LOCK) {
            return findByMac(mac);
        }
    }

    /** The node one of whose elements has this unicast address, or null. */
    public static SimulatedNode getNodeByAddress(int address) {
        synchronized (LOCK) {
            for (SimulatedNode node : nodes) {
                if (node.ownsAddress(address)) {
                    return node;
                }
            }
            return null;
        }
    }

    public static List<SimulatedNode> getNodes() {
        synchronized (LOCK) {
            return new ArrayList<>(nodes);
        }
    }

    public static void removeDevice(String mac) {
        synchronized (LOCK) {
            SimulatedNode node = findByMac(mac);
            if (node != null) {
                nodes.remove(node);
                node.publicationGeneration++;
                if (node.isProvisioned() && listener != null) {
                    listener.onNodeGone(node, node.getUnicastAddress());
                }
            }
        }
    }

    /** Removes every device. */
    public static void reset() {
        synchronized (LOCK) {
            for (SimulatedNode node : nodes) {
                node.publicationGeneration++;
            }
            List<SimulatedNode> old = new ArrayList<>(nodes);
            nodes.clear();
            if (listener != null) {
                for (SimulatedNode node : old) {
                    if (node.isProvisioned()) {
                        listener.onNodeGone(node, node.getUnicastAddress());
                    }
                }
            }
        }
    }

    /**
     * Composition data (page 0) of a product kind, by pid: 01xx lights (lightness; 0121 adds CTL,
     * 0122 HSL, 0123/0124 both), 030x on/off switches with one element per key, 021x/031x key
     * panels, 04xx/05xx sockets and breakers, 0601 curtain motor. Every product has the
     * configuration and health servers and the vendor model of company 0x0211.
     */
    public static byte[] compositionFor(String pid) {
        int pidValue = Integer.parseInt(pid, 16);
        CompositionData cps = new CompositionData();
        cps.cid = PRODUCT_CID;
        cps.pid = pidValue;
        cps.vid = 100;
        cps.crpl = 0x0020;
        cps.features = 0x0003;
        int onOff = MeshSigModel.SIG_MD_G_ONOFF_S.modelId;
        int level = MeshSigModel.SIG_MD_G_LEVEL_S.modelId;
        int time = MeshSigModel.SIG_MD_TIME_S.modelId;
        int timeSetup = MeshSigModel.SIG_MD_TIME_SETUP_S.modelId;
        int lightness = MeshSigModel.SIG_MD_LIGHTNESS_S.modelId;
        int lightnessSetup = MeshSigModel.SIG_MD_LIGHTNESS_SETUP_S.modelId;
        int ctl = MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId;
        int ctlSetup = MeshSigModel.SIG_MD_LIGHT_CTL_SETUP_S.modelId;
        int ctlTemp = MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId;
        int hsl = MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId;
        int hslSetup = MeshSigModel.SIG_MD_LIGHT_HSL_SETUP_S.modelId;
        int hue = MeshSigModel.SIG_MD_LIGHT_HSL_HUE_S.modelId;
        int sat = MeshSigModel.SIG_MD_LIGHT_HSL_SAT_S.modelId;
        int family = pidValue >> 8;
        switch (family) {
            case 0x01: {
                boolean hasCtl = pidValue == 0x0121 || pidValue == 0x0123 || pidValue == 0x0124;
                boolean hasHsl = pidValue == 0x0122 || pidValue == 0x0123 || pidValue == 0x0124;
                CompositionData.Element primary = element(onOff, level, time, timeSetup, lightness, lightnessSetup);
                if (hasCtl) {
                    primary.sigModels.add(ctl);
                    primary.sigModels.add(ctlSetup);
                }
                if (hasHsl) {
                    primary.sigModels.add(hsl);
                    primary.sigModels.add(hslSetup);
                }
                cps.elements.add(primary);
                if (hasCtl) {
                    cps.elements.add(element(level, ctlTemp));
                }
                if (hasHsl) {
                    cps.elements.add(element(level, hue));
                    cps.elements.add(element(level, sat));
                }
                break;
            }
            case 0x02:
                cps.elements.add(element(MeshSigModel.SIG_MD_G_ONOFF_C.modelId));
                break;
            case 0x03:
                if ((pidValue & 0xF0) == 0x10) {
                    // scene panels
                    cps.elements.add(element(MeshSigModel.SIG_MD_G_ONOFF_C.modelId, time, timeSetup));
                } else {
                    int keys = Math.max(1, pidValue & 0x0F);
                    cps.elements.add(element(onOff, time, timeSetup));
                    for (int i = 1; i < keys; i++) {
                        cps.elements.add(element(onOff));
                    }
                }
                break;
            default:
                // sockets, breakers, gateway sockets, curtain motor
                cps.elements.add(element(onOff, time, timeSetup));
                break;
        }
        CompositionData.Element primary = cps.elements.get(0);
        primary.sigModels.add(0, MeshSigModel.SIG_MD_HEALTH_SERVER.modelId);
        primary.sigModels.add(0, MeshSigModel.SIG_MD_CFG_SERVER.modelId);
        primary.vendorModels.add(SimulatedNode.VENDOR_MODEL_ID);
        return cps.toBytes();
    }

    // ---------------------------------------------------------------- the phone's side

    /** Attaches the phone's radio (MeshService's controller); null detaches it. */
    public static void attach(Listener radio) {
        synchronized (LOCK) {
            listener = radio;
        }
    }

    /** Powered, unprovisioned devices: what a scan sees. */
    public static List<SimulatedNode> getAdvertisingDevices() {
        synchronized (LOCK) {
            List<SimulatedNode> list = new ArrayList<>();
            for (SimulatedNode node : nodes) {
                if (node.isPowered() && !node.isProvisioned()) {
                    list.add(node);
                }
            }
            return list;
        }
    }

    /** The advertising data of an unprovisioned device. */
    public static byte[] getScanRecord(SimulatedNode node) {
        return node.buildScanRecord();
    }

    /** Provisions the device; returns its new device key, or null when provisioning fails. */
    public static byte[] provision(SimulatedNode node, int unicastAddress, byte[] authValue) {
        synchronized (LOCK) {
            return nodes.contains(node) ? node.provision(unicastAddress, authValue) : null;
        }
    }

    /** Binds an application key to the node at this address; false when that fails. */
    public static boolean bind(int unicastAddress, int appKeyIndex) {
        synchronized (LOCK) {
            for (SimulatedNode node : nodes) {
                if (node.isProvisioned() && node.getUnicastAddress() == unicastAddress) {
                    return node.bind(appKeyIndex);
                }
            }
            return false;
        }
    }

    /**
     * Sends an access message into the mesh: every powered node it is addressed to handles it
     * (unicast element address, subscribed group, or 0xFFFF).
     */
    public static void deliver(int src, int dst, int opcode, byte[] params) {
        synchronized (LOCK) {
            for (SimulatedNode node : new ArrayList<>(nodes)) {
                if (!node.isProvisioned() || !node.isPowered()) {
                    continue;
                }
                boolean addressed;
                if (dst >= 0x0001 && dst <= 0x7FFF) {
                    addressed = node.ownsAddress(dst);
                } else if (dst >= 0xC000 && dst <= 0xFEFF) {
                    addressed = node.isSubscribedTo(dst);
                } else {
                    addressed = dst >= 0xFFFC && dst <= 0xFFFF;
                }
                if (addressed) {
                    node.onAccessMessage(src, dst, opcode, params);
                }
            }
        }
    }

    /** Firmware update of a node: its VID becomes bytes 4..5 (little-endian) of the image. */
    public static boolean applyFirmware(SimulatedNode node, byte[] firmware) {
        synchronized (LOCK) {
            if (!nodes.contains(node) || !node.isPowered() || firmware == null || firmware.length < 6) {
                return false;
            }
            node.getCompositionData().vid = (firmware[4] & 0xFF) | ((firmware[5] & 0xFF) << 8);
            return true;
        }
    }

    // ---------------------------------------------------------------- called by the nodes

    static void transmit(int src, int dst, int opcode, byte[] params) {
        if (listener != null) {
            listener.onPacket(src, dst, opcode, params);
        }
    }

    static void onNodeLeft(final SimulatedNode node, int address) {
        node.publicationGeneration++;
        if (listener != null) {
            listener.onNodeGone(node, address);
        }
        // after a reset the device restarts and advertises as unprovisioned again
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (nodes.contains(node) && listener != null && node.isPowered() && !node.isProvisioned()) {
                        listener.onDeviceAppeared(node);
                    }
                }
            }
        });
    }

    static void setPowered(SimulatedNode node, boolean powered) {
        synchronized (LOCK) {
            if (node.isPowered() == powered) {
                return;
            }
            node.applyPowered(powered);
            node.publicationGeneration++;
            if (listener != null) {
                if (powered) {
                    listener.onDeviceAppeared(node);
                } else if (node.isProvisioned()) {
                    listener.onNodeGone(node, node.getUnicastAddress());
                }
            }
            if (powered) {
                schedulePeriodicPublications(node);
            }
        }
    }

    /** Starts the periodic publications the node has now (earlier ones stop). */
    static void schedulePeriodicPublications(final SimulatedNode node) {
        final int generation = node.publicationGeneration;
        Handler handler = new Handler(Looper.getMainLooper());
        for (final ModelPublication publication : node.getPublications()) {
            final long period = publication.getPeriodMillis();
            if (period <= 0) {
                continue;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        if (!nodes.contains(node) || node.publicationGeneration != generation
                                || !node.isProvisioned() || !node.isPowered()) {
                            return;
                        }
                        node.publishPeriodic(publication);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(this, period);
                }
            }, period);
        }
    }

    static byte[] randomKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    // ---------------------------------------------------------------- helpers

    private static SimulatedNode findByMac(String mac) {
        for (SimulatedNode node : nodes) {
            if (node.getMac().equalsIgnoreCase(mac)) {
                return node;
            }
        }
        return null;
    }

    private static void configureDefaultPublications(SimulatedNode node) {
        CompositionData cps = node.getCompositionData();
        int base = node.getUnicastAddress();
        List<byte[]> messages = new ArrayList<>();
        for (int i = 0; i < cps.elements.size(); i++) {
            CompositionData.Element element = cps.elements.get(i);
            int address = base + i;
            boolean light = element.containsModel(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId);
            if (element.containsModel(MeshSigModel.SIG_MD_TIME_S.modelId)) {
                messages.add(ModelPublication.createDefault(address, ALL_NODES_ADDRESS, 0,
                        TIME_PUBLISH_PERIOD_MILLIS, MeshSigModel.SIG_MD_TIME_S.modelId, true).toBytes());
            }
            if (light) {
                boolean ctl = element.containsModel(MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId);
                boolean hsl = element.containsModel(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId);
                if (ctl) {
                    messages.add(ModelPublication.createDefault(address, ALL_NODES_ADDRESS, 0, 0,
                            MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId, true).toBytes());
                }
                if (hsl) {
                    messages.add(ModelPublication.createDefault(address, ALL_NODES_ADDRESS, 0, 0,
                            MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId, true).toBytes());
                }
                if (!ctl && !hsl) {
                    messages.add(ModelPublication.createDefault(address, ALL_NODES_ADDRESS, 0, 0,
                            MeshSigModel.SIG_MD_LIGHTNESS_S.modelId, true).toBytes());
                }
            } else if (element.containsModel(MeshSigModel.SIG_MD_G_ONOFF_S.modelId)) {
                messages.add(ModelPublication.createDefault(address, ALL_NODES_ADDRESS, 0, 0,
                        MeshSigModel.SIG_MD_G_ONOFF_S.modelId, true).toBytes());
            }
        }
        // applied through the node's own configuration server, with replies to nobody
        Listener saved = listener;
        listener = null;
        try {
            for (byte[] params : messages) {
                node.onAccessMessage(0, base, com.telink.ble.mesh.core.message.Opcode.CFG_MODEL_PUB_SET.value, params);
            }
        } finally {
            listener = saved;
        }
    }

    private static byte[] deviceUuid(String mac, String pid, int electric) {
        int pidValue = Integer.parseInt(pid, 16);
        byte[] uuid = new byte[16];
        uuid[0] = (byte) (PRODUCT_CID & 0xFF);
        uuid[1] = (byte) (PRODUCT_CID >> 8);
        uuid[2] = (byte) (pidValue & 0xFF);
        uuid[3] = (byte) (pidValue >> 8);
        String[] parts = mac.split(":");
        for (int i = 0; i < parts.length && i < 6; i++) {
            uuid[4 + i] = (byte) Integer.parseInt(parts[i], 16);
        }
        uuid[13] = (byte) electric;
        return uuid;
    }

    private static int defaultElectric(String pid) {
        String p = pid.toLowerCase(Locale.US);
        return p.equals("0401") || p.equals("0402") ? 1 : 0;
    }

    private static CompositionData.Element element(int... sigModels) {
        CompositionData.Element element = new CompositionData.Element();
        for (int model : sigModels) {
            element.sigModels.add(model);
        }
        return element;
    }
}
