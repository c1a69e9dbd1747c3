// Stand-in for the unserved Telink BLE mesh SDK: the device side. One simulated mesh device (a
// light, switch, socket, breaker, curtain or panel): its identity, elements and models, its
// provisioning state and its model states. It answers each access message as a node would
// (status replies, state-change publications) through SimulatedMesh.
package com.telink.ble.mesh.simulation;

import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.core.message.config.ConfigStatus;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.entity.ModelPublication;
import com.telink.ble.mesh.util.Arrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SimulatedNode {

    /** Company id of the vendor model and of the four vendor opcodes (Opcode.VD_*). */
    public static final int VENDOR_CID = 0x0211;
    /** The vendor server model: model id 0 of company VENDOR_CID. */
    public static final int VENDOR_MODEL_ID = VENDOR_CID;

    /** Vendor parameter byte 1: the operation. */
    public static final int VD_OP_SET = 0x01;
    public static final int VD_OP_GET = 0x02;
    public static final int VD_OP_SET_REPLY = 0x03;
    public static final int VD_OP_REPORT = 0x05;
    /** Vendor parameter byte 2: the attribute family. */
    public static final int VD_ATTR_KEY_SCENE = 0x03;
    public static final int VD_ATTR_POWER = 0x04;
    public static final int VD_ATTR_CURTAIN = 0x06;

    /** Key-scene vendor operations (attribute VD_ATTR_KEY_SCENE). */
    private static final int KEY_SCENE_ADD = 0x01;
    private static final int KEY_SCENE_UPDATE = 0x02;
    private static final int KEY_SCENE_REMOVE = 0x03;

    /** Curtain functions (attribute VD_ATTR_CURTAIN). */
    private static final int CURTAIN_UP_LIMIT = 0x01;
    private static final int CURTAIN_DOWN_LIMIT = 0x02;
    private static final int CURTAIN_DIRECT = 0x06;
    private static final int CURTAIN_LOCATION = 0x09;
    private static final int CURTAIN_OPEN = 0x09;
    private static final int CURTAIN_CLOSE = 0x0A;
    private static final int CURTAIN_STOP = 0x0B;
    private static final int CURTAIN_PERCENT = 0x0C;
    private static final int CURTAIN_SET_UP_LIMIT = 0x0D;
    private static final int CURTAIN_SET_DOWN_LIMIT = 0x0E;
    private static final int CURTAIN_SET_DIRECT = 0x10;
    private static final int CURTAIN_DELETE_RUN = 0x16;

    /** Light CTL temperature range (kelvin), Mesh Model specification. */
    public static final int TEMPERATURE_MIN = 800;
    public static final int TEMPERATURE_MAX = 20000;

    private final String mac;
    private final byte[] deviceUUID;
    private final CompositionData composition;
    private final String pid;

    int rssi = -50;
    private byte[] staticOob;
    private boolean powered = true;
    private boolean failProvisioning;
    private boolean failBinding;

    private boolean provisioned;
    private int unicastAddress;
    private byte[] deviceKey;
    private final Set<Integer> boundAppKeys = new LinkedHashSet<>();

    private final int[] onOff;
    private int lightness = 0;
    private int lastLightness = 0xFFFF;
    private int temperature = 4000;
    private int deltaUV = 0;
    private int hue = 0;
    private int saturation = 0;
    private long taiSeconds;
    private int zoneOffset;

    /** Group addresses by element index. */
    private final Map<Integer, Set<Integer>> subscriptions = new HashMap<>();
    /** Publications by "elementAddress:modelId". */
    private final Map<String, ModelPublication> publications = new LinkedHashMap<>();
    int publicationGeneration = 0;

    /** Curtain state by function number, and the position in percent (100 = open). */
    private final Map<Integer, Integer> curtainState = new HashMap<>();
    private int curtainPosition = 0;
    /** Key scenes by scene id: {group address, target address}. */
    private final Map<Integer, int[]> keyScenes = new HashMap<>();
    /** Other vendor values by "attr:fun". */
    private final Map<String, byte[]> vendorValues = new HashMap<>();
    /** Payloads answered to vendor gets, by the lower-case hex of the get's parameters after tid. */
    private final Map<String, byte[]> vendorReports = new HashMap<>();

    private int vendorTid = 0;

    SimulatedNode(String mac, byte[] deviceUUID, CompositionData composition) {
        this.mac = mac.toUpperCase(Locale.US);
        this.deviceUUID = deviceUUID;
        this.composition = composition;
        this.pid = String.format(Locale.US, "%04x", composition.pid);
        this.onOff = new int[composition.elements.size()];
        // default replies to the power attribute's data queries: state (24 bytes), warning and
        // fault flags (4 bytes) and fault records (12 bytes), all zero until a test sets them
        vendorReports.put("02040c1000", new byte[24]);
        vendorReports.put("0204020400", new byte[4]);
        vendorReports.put("0204064000", new byte[12]);
    }

    // ---------------------------------------------------------------- identity

    /** Bluetooth MAC address, upper case with colons. */
    public String getMac() {
        return mac;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID.clone();
    }

    /** Product id as four hex digits, e.g. "0120". */
    public String getPid() {
        return pid;
    }

    public CompositionData getCompositionData() {
        return composition;
    }

    public int getElementCount() {
        return composition.elements.size();
    }

    /** Firmware version id (composition data VID). */
    public int getVid() {
        return composition.vid;
    }

    public boolean isProvisioned() {
        return provisioned;
    }

    /** Primary element address; 0 while unprovisioned. */
    public int getUnicastAddress() {
        return unicastAddress;
    }

    public byte[] getDeviceKey() {
        return deviceKey == null ? null : deviceKey.clone();
    }

    public boolean isAppKeyBound() {
        return !boundAppKeys.isEmpty();
    }

    public boolean isPowered() {
        return powered;
    }

    /**
     * Powers the device off (it neither advertises nor answers) or on again.
     */
    public void setPowered(boolean powered) {
        SimulatedMesh.setPowered(this, powered);
    }

    void applyPowered(boolean powered) {
        this.powered = powered;
    }

    /** Static OOB the device requires during provisioning; null for none. */
    public void setStaticOob(byte[] staticOob) {
        this.staticOob = staticOob;
    }

    public void setFailProvisioning(boolean failProvisioning) {
        this.failProvisioning = failProvisioning;
    }

    public void setFailBinding(boolean failBinding) {
        this.failBinding = failBinding;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    // ---------------------------------------------------------------- state, for tests

    /** On/off of the first element with an on/off server: 0 or 1; -1 when there is none. */
    public int getOnOff() {
        int index = firstElementWith(MeshSigModel.SIG_MD_G_ONOFF_S.modelId);
        return index < 0 ? -1 : onOff[index];
    }

    /** On/off of one element (0-based index): 0 or 1; -1 when it has no on/off server. */
    public int getOnOff(int elementIndex) {
        if (elementIndex < 0 || elementIndex >= onOff.length
                || !hasModel(elementIndex, MeshSigModel.SIG_MD_G_ONOFF_S.modelId)) {
            return -1;
        }
        return onOff[elementIndex];
    }

    /** Light Lightness Actual, 0..65535 (0 while off). */
    public int getLightness() {
        return lightness;
    }

    /** Light CTL temperature in kelvin. */
    public int getTemperature() {
        return temperature;
    }

    /** Light HSL hue, 0..65535. */
    public int getHue() {
        return hue;
    }

    /** Light HSL saturation, 0..65535. */
    public int getSaturation() {
        return saturation;
    }

    /**
     * The node's entry in the proxy's online-status report: lightness in percent (for a device
     * without lightness 100 when on, 0 when off), temperature in percent, 0.
     */
    public byte[] getOnlineStatus() {
        synchronized (SimulatedMesh.LOCK) {
            int percent;
            if (firstElementWith(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId) >= 0) {
                percent = lightness == 0 ? 0 : Math.max(1, Math.round(lightness * 100f / 0xFFFF));
            } else {
                percent = getOnOff() == 0 ? 0 : 100;
            }
            int temperaturePercent = Math.round((temperature - TEMPERATURE_MIN) * 100f / (TEMPERATURE_MAX - TEMPERATURE_MIN));
            return new byte[]{(byte) percent, (byte) temperaturePercent, 0};
        }
    }

    /** Curtain position in percent (100 = fully open). */
    public int getCurtainPosition() {
        return curtainPosition;
    }

    /** Curtain run direction (0 normal, 1 reversed). */
    public int getCurtainDirection() {
        Integer direction = curtainState.get(CURTAIN_DIRECT);
        return direction == null ? 0 : direction;
    }

    /** {group address, target address} of a stored key scene, or null. */
    public int[] getKeyScene(int sceneId) {
        int[] scene = keyScenes.get(sceneId);
        return scene == null ? null : scene.clone();
    }

    /** Group addresses the element (0-based index) is subscribed to. */
    public Set<Integer> getSubscriptions(int elementIndex) {
        Set<Integer> set = subscriptions.get(elementIndex);
        return set == null ? new LinkedHashSet<Integer>() : new LinkedHashSet<>(set);
    }

    /** The publication of a model on an element address, or null. */
    public ModelPublication getPublication(int elementAddress, int modelId) {
        return publications.get(elementAddress + ":" + modelId);
    }

    /** The last time set by Time Set, in TAI seconds. */
    public long getTaiSeconds() {
        return taiSeconds;
    }

    /**
     * Sets the payload the node answers to a vendor get whose parameters after the tid are
     * requestHex (e.g. "02040c1000" for the power attribute's state query).
     */
    public void setVendorReport(String requestHex, byte[] payload) {
        synchronized (SimulatedMesh.LOCK) {
            vendorReports.put(requestHex.toLowerCase(Locale.US), payload.clone());
        }
    }

    // ---------------------------------------------------------------- local actions

    /**
     * Someone switches the element (0-based index) at the device: the state changes and the node
     * publishes it like any other change.
     */
    public void setLocalOnOff(int elementIndex, boolean on) {
        synchronized (SimulatedMesh.LOCK) {
            if (!hasModel(elementIndex, MeshSigModel.SIG_MD_G_ONOFF_S.modelId)) {
                throw new IllegalArgumentException("element " + elementIndex + " has no on/off server");
            }
            applyOnOff(elementIndex, on ? 1 : 0);
            publishChanges(elementIndex, true, false, false);
        }
    }

    /**
     * A key of a panel is pressed: the node reports it with a vendor message to all nodes
     * ({tid, 0x05, 0x03, 0x01, key}).
     */
    public void pressKey(int key) {
        synchronized (SimulatedMesh.LOCK) {
            if (!provisioned || !powered) {
                return;
            }
            byte[] params = {(byte) nextTid(), VD_OP_REPORT, VD_ATTR_KEY_SCENE, 0x01, (byte) key};
            SimulatedMesh.transmit(unicastAddress, 0xFFFF, Opcode.VD_MESH_STATUS.value, params);
        }
    }

    // ---------------------------------------------------------------- provisioning

    /** Advertising data of an unprovisioned device: flags, service UUID 0x1827, service data. */
    byte[] buildScanRecord() {
        byte[] record = new byte[29];
        int i = 0;
        record[i++] = 0x02;
        record[i++] = 0x01;
        record[i++] = 0x06;
        record[i++] = 0x03;
        record[i++] = 0x03;
        record[i++] = (byte) (MeshUtils.MESH_PROVISIONING_SERVICE_UUID & 0xFF);
        record[i++] = (byte) (MeshUtils.MESH_PROVISIONING_SERVICE_UUID >> 8);
        record[i++] = 0x15;
        record[i++] = 0x16;
        record[i++] = (byte) (MeshUtils.MESH_PROVISIONING_SERVICE_UUID & 0xFF);
        record[i++] = (byte) (MeshUtils.MESH_PROVISIONING_SERVICE_UUID >> 8);
        System.arraycopy(deviceUUID, 0, record, i, 16);
        i += 16;
        // OOB information: static OOB available or not
        record[i++] = (byte) (staticOob == null ? 0x00 : 0x20);
        record[i] = 0x00;
        return record;
    }

    /** Returns the device key, or null when provisioning fails. */
    byte[] provision(int address, byte[] authValue) {
        if (provisioned || !powered || failProvisioning || address <= 0) {
            return null;
        }
        if (staticOob != null && !java.util.Arrays.equals(staticOob, authValue)) {
            return null;
        }
        provisioned = true;
        unicastAddress = address;
        deviceKey = SimulatedMesh.randomKey();
        return deviceKey;
    }

    boolean bind(int appKeyIndex) {
        if (!provisioned || !powered || failBinding) {
            return false;
        }
        boundAppKeys.add(appKeyIndex);
        return true;
    }

    /** Joins the network directly, as if provisioned and bound earlier. */
    void joinDirectly(int address, byte[] key, int appKeyIndex) {
        provisioned = true;
        unicastAddress = address;
        deviceKey = key == null ? SimulatedMesh.randomKey() : key;
        boundAppKeys.add(appKeyIndex);
    }

    private void leaveNetwork() {
        provisioned = false;
        unicastAddress = 0;
        deviceKey = null;
        boundAppKeys.clear();
        subscriptions.clear();
        publications.clear();
        publicationGeneration++;
        keyScenes.clear();
    }

    /** Publications of the node, for SimulatedMesh's periodic publishing. */
    List<ModelPublication> getPublications() {
        return new ArrayList<>(publications.values());
    }

    boolean ownsAddress(int address) {
        return provisioned && address >= unicastAddress && address < unicastAddress + getElementCount();
    }

    boolean isSubscribedTo(int groupAddress) {
        for (Set<Integer> set : subscriptions.values()) {
            if (set.contains(groupAddress)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- access messages

    /**
     * Handles an access message addressed to this node: dst is its element address, a group it
     * subscribes to, or 0xFFFF. Replies and publications go out through SimulatedMesh.transmit.
     */
    void onAccessMessage(int src, int dst, int opcode, byte[] params) {
        if (!provisioned || !powered) {
            return;
        }
        if (params == null) {
            params = new byte[0];
        }
        Opcode op = Opcode.valueOf(opcode);
        if (op == null) {
            return;
        }
        boolean unicast = dst >= 0x0001 && dst <= 0x7FFF;
        switch (op) {
            case CFG_MODEL_PUB_SET:
            case CFG_MODEL_SUB_ADD:
            case CFG_MODEL_SUB_DEL:
            case NODE_RESET:
                // config messages are sent to the primary element with the device key
                if (unicast && dst == unicastAddress) {
                    onConfigMessage(src, op, params);
                }
                return;
            default:
                break;
        }
        boolean group = dst >= 0xC000 && dst <= 0xFEFF;
        for (int index = 0; index < getElementCount(); index++) {
            if (unicast && dst != unicastAddress + index) {
                continue;
            }
            if (group && !getSubscriptions(index).contains(dst)) {
                continue;
            }
            onElementMessage(index, src, op, params);
        }
    }

    private void onElementMessage(int index, int src, Opcode op, byte[] params) {
        int elementAddress = unicastAddress + index;
        // TIDs are never compared here, so a retransmitted set is applied, answered and published
        // again. A node per the Mesh Model specification treats a repeat with the same TID, source
        // and destination within six seconds as the same transaction.
        switch (op) {
            case G_ONOFF_GET:
            case G_ONOFF_SET:
            case G_ONOFF_SET_NOACK:
                // These handlers accept a set that lacks its trailing TID byte, so one byte fewer
                // than the Mesh Model specification's minimum will do (1 instead of 2 for Generic
                // OnOff Set, 6 instead of 7 for Light CTL Set). They also ignore any transition
                // time and delay, so every change takes effect at once, whereas a node per the
                // specification can move to the target state over the requested transition.
                if (!hasModel(index, MeshSigModel.SIG_MD_G_ONOFF_S.modelId) || params.length < 1 && op != Opcode.G_ONOFF_GET) {
                    return;
                }
                if (op != Opcode.G_ONOFF_GET) {
                    applyOnOff(index, params[0] == 0 ? 0 : 1);
                }
                if (op != Opcode.G_ONOFF_SET_NOACK) {
                    reply(elementAddress, src, Opcode.G_ONOFF_STATUS, onOffStatus(index));
                }
                if (op != Opcode.G_ONOFF_GET) {
                    publishChanges(index, true, isLightElement(index), false);
                }
                return;
            case LIGHTNESS_GET:
            case LIGHTNESS_SET:
            case LIGHTNESS_SET_NOACK:
                if (!hasModel(index, MeshSigModel.SIG_MD_LIGHTNESS_S.modelId)) {
                    return;
                }
                if (op != Opcode.LIGHTNESS_GET) {
                    if (params.length < 2) {
                        return;
                    }
                    applyLightness(index, u16(params, 0));
                }
                if (op != Opcode.LIGHTNESS_SET_NOACK) {
                    reply(elementAddress, src, Opcode.LIGHTNESS_STATUS, u16Bytes(lightness));
                }
                if (op != Opcode.LIGHTNESS_GET) {
                    publishChanges(index, true, true, false);
                }
                return;
            case LIGHT_CTL_GET:
            case LIGHT_CTL_SET:
            case LIGHT_CTL_SET_NOACK:
                if (!hasModel(index, MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId)) {
                    return;
                }
                if (op != Opcode.LIGHT_CTL_GET) {
                    if (params.length < 6) {
                        return;
                    }
                    applyLightness(index, u16(params, 0));
                    temperature = clampTemperature(u16(params, 2));
                    deltaUV = (short) u16(params, 4);
                }
                if (op != Opcode.LIGHT_CTL_SET_NOACK) {
                    reply(elementAddress, src, Opcode.LIGHT_CTL_STATUS, ctlStatus());
                }
                if (op != Opcode.LIGHT_CTL_GET) {
                    publishChanges(index, true, true, true);
                }
                return;
            case LIGHT_CTL_TEMP_SET:
            case LIGHT_CTL_TEMP_SET_NOACK:
                if (!hasModel(index, MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId) || params.length < 4) {
                    return;
                }
                temperature = clampTemperature(u16(params, 0));
                deltaUV = (short) u16(params, 2);
                if (op == Opcode.LIGHT_CTL_TEMP_SET) {
                    reply(elementAddress, src, Opcode.LIGHT_CTL_TEMP_STATUS, ctlTemperatureStatus());
                }
                publishChanges(index, false, false, true);
                return;
            case LIGHT_HSL_GET:
            case LIGHT_HSL_SET:
            case LIGHT_HSL_SET_NOACK:
                if (!hasModel(index, MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId)) {
                    return;
                }
                if (op != Opcode.LIGHT_HSL_GET) {
                    if (params.length < 6) {
                        return;
                    }
                    applyLightness(index, u16(params, 0));
                    hue = u16(params, 2);
                    saturation = u16(params, 4);
                }
                if (op != Opcode.LIGHT_HSL_SET_NOACK) {
                    reply(elementAddress, src, Opcode.LIGHT_HSL_STATUS, hslStatus());
                }
                if (op != Opcode.LIGHT_HSL_GET) {
                    publishChanges(index, true, true, true);
                }
                return;
            case TIME_SET:
                if (!hasModel(index, MeshSigModel.SIG_MD_TIME_S.modelId) || params.length < 10) {
                    return;
                }
                // Only the TAI seconds and the zone offset are stored; the subsecond, uncertainty,
                // time authority and TAI-UTC delta fields of the Time Set are dropped, unlike a
                // time server per the Mesh Model specification, which keeps them in its Time
                // state.
                taiSeconds = 0;
                for (int i = 0; i < 5; i++) {
                    taiSeconds |= (params[i] & 0xFFL) << (8 * i);
                }
                zoneOffset = params[9] & 0xFF;
                reply(elementAddress, src, Opcode.TIME_STATUS, timeStatus());
                return;
            case VD_MESH_DATA_GET_ACK:
            case VD_MESH_DATA_SET_ACK:
            case VD_MESH_DATA_SET_NON_ACK:
                if (hasModel(index, VENDOR_MODEL_ID)) {
                    onVendorMessage(index, src, op, params);
                }
                return;
            default:
                break;
        }
    }

    private void onConfigMessage(int src, Opcode op, byte[] params) {
        switch (op) {
            case CFG_MODEL_PUB_SET: {
                ModelPublication publication = ModelPublication.fromBytes(params);
                int index = publication.elementAddress - unicastAddress;
                int status;
                if (params.length < 11 || index < 0 || index >= getElementCount()) {
                    status = ConfigStatus.INVALID_ADDRESS.code;
                } else if (!hasModel(index, publication.modelId)) {
                    status = ConfigStatus.INVALID_MODEL.code;
                } else if (!publication.sig || boundAppKeys.contains(publication.appKeyIndex) || boundAppKeys.isEmpty()) {
                    status = ConfigStatus.SUCCESS.code;
                    String key = publication.elementAddress + ":" + publication.modelId;
                    if (publication.publishAddress == 0) {
                        publications.remove(key);
                    } else {
                        publications.put(key, publication);
                    }
                    publicationGeneration++;
                    SimulatedMesh.schedulePeriodicPublications(this);
                } else {
                    status = ConfigStatus.INVALID_APPKEY_INDEX.code;
                }
                byte[] reply = new byte[1 + params.length];
                reply[0] = (byte) status;
                System.arraycopy(params, 0, reply, 1, params.length);
                reply(unicastAddress, src, Opcode.CFG_MODEL_PUB_STATUS, reply);
                return;
            }
            case CFG_MODEL_SUB_ADD:
            case CFG_MODEL_SUB_DEL: {
                if (params.length < 6) {
                    return;
                }
                int elementAddress = u16(params, 0);
                int groupAddress = u16(params, 2);
                int index = elementAddress - unicastAddress;
                int status;
                // Only the element address is checked; the model id in bytes 4 and 5 is never
                // looked at. A node per the Mesh Profile specification answers Invalid Model when
                // the element lacks that model, but here any model id succeeds.
                if (index < 0 || index >= getElementCount()) {
                    status = ConfigStatus.INVALID_ADDRESS.code;
                } else {
                    // The simulated firmware keeps one subscription list per element, shared by
                    // the element's models (as models that extend each other share it).
                    status = ConfigStatus.SUCCESS.code;
                    Set<Integer> set = subscriptions.get(index);
                    if (set == null) {
                        set = new LinkedHashSet<>();
                        subscriptions.put(index, set);
                    }
                    if (op == Opcode.CFG_MODEL_SUB_ADD) {
                        set.add(groupAddress);
                    } else {
                        set.remove(groupAddress);
                    }
                }
                byte[] reply = new byte[1 + params.length];
                reply[0] = (byte) status;
                System.arraycopy(params, 0, reply, 1, params.length);
                reply(unicastAddress, src, Opcode.CFG_MODEL_SUB_STATUS, reply);
                return;
            }
            case NODE_RESET: {
                int address = unicastAddress;
                reply(address, src, Opcode.NODE_RESET_STATUS, new byte[0]);
                leaveNetwork();
                SimulatedMesh.onNodeLeft(this, address);
                return;
            }
            default:
                break;
        }
    }

    private void onVendorMessage(int index, int src, Opcode op, byte[] params) {
        if (params.length < 3) {
            return;
        }
        int elementAddress = unicastAddress + index;
        byte tid = params[0];
        int operation = params[1] & 0xFF;
        int attr = params[2] & 0xFF;
        byte[] rest = new byte[params.length - 3];
        System.arraycopy(params, 3, rest, 0, rest.length);
        boolean answer = op != Opcode.VD_MESH_DATA_SET_NON_ACK;
        byte[] reply;

        if (attr == VD_ATTR_KEY_SCENE) {
            reply = keySceneMessage(tid, operation, rest);
        } else if (attr == VD_ATTR_CURTAIN) {
            reply = curtainMessage(tid, operation, rest);
        } else if (attr == VD_ATTR_POWER && operation == VD_OP_SET && rest.length >= 4
                && rest[0] == 0x01 && rest[1] == (byte) 0xD0 && rest[2] == 0x01) {
            // power switching: {0x01, 0xD0, 0x01, onOff}
            int first = firstElementWith(MeshSigModel.SIG_MD_G_ONOFF_S.modelId);
            if (first >= 0) {
                applyOnOff(first, rest[3] == 0 ? 0 : 1);
                publishChanges(first, true, false, false);
            }
            reply = concat(new byte[]{tid, VD_OP_SET_REPLY, (byte) attr}, rest);
        } else if (operation == VD_OP_GET) {
            byte[] request = new byte[params.length - 1];
            System.arraycopy(params, 1, request, 0, request.length);
            byte[] payload = vendorReports.get(Arrays.bytesToHexString(request).toLowerCase(Locale.US));
            if (payload == null) {
                byte[] value = rest.length > 0 ? vendorValues.get(attr + ":" + (rest[0] & 0xFF)) : null;
                payload = value == null ? new byte[]{0} : value;
            }
            reply = concat(params, payload);
        } else {
            // other sets: the value is kept per attribute and function, and acknowledged
            if (rest.length > 0) {
                byte[] value = new byte[rest.length - 1];
                System.arraycopy(rest, 1, value, 0, value.length);
                vendorValues.put(attr + ":" + (rest[0] & 0xFF), value);
            }
            reply = new byte[]{tid, (byte) operation, (byte) attr, VendorResult.SUCCESS};
        }
        if (answer && reply != null) {
            reply(elementAddress, src, Opcode.VD_MESH_STATUS, reply);
        }
    }

    private byte[] keySceneMessage(byte tid, int operation, byte[] rest) {
        if (rest.length < 5) {
            return new byte[]{tid, (byte) operation, VD_ATTR_KEY_SCENE, VendorResult.FAILED};
        }
        int sceneId = rest[0] & 0xFF;
        int groupAddress = u16(rest, 1);
        int address = u16(rest, 3);
        byte result = VendorResult.SUCCESS;
        switch (operation) {
            case KEY_SCENE_ADD:
                if (keyScenes.containsKey(sceneId)) {
                    result = VendorResult.ID_EXISTS;
                } else {
                    keyScenes.put(sceneId, new int[]{groupAddress, address});
                }
                break;
            case KEY_SCENE_UPDATE:
                keyScenes.put(sceneId, new int[]{groupAddress, address});
                break;
            case KEY_SCENE_REMOVE:
                keyScenes.remove(sceneId);
                break;
            default:
                result = VendorResult.FAILED;
                break;
        }
        return new byte[]{tid, (byte) operation, VD_ATTR_KEY_SCENE, result};
    }

    private byte[] curtainMessage(byte tid, int operation, byte[] rest) {
        if (rest.length < 1) {
            return null;
        }
        int fun = rest[0] & 0xFF;
        int value = rest.length > 1 ? rest[1] & 0xFF : 0;
        if (operation == VD_OP_GET) {
            int state;
            if (fun == CURTAIN_LOCATION) {
                state = curtainPosition;
            } else {
                Integer stored = curtainState.get(fun);
                state = stored == null ? 0 : stored;
            }
            return new byte[]{tid, VD_OP_GET, VD_ATTR_CURTAIN, (byte) fun, (byte) state};
        }
        switch (fun) {
            case CURTAIN_OPEN:
                curtainPosition = 100;
                break;
            case CURTAIN_CLOSE:
                curtainPosition = 0;
                break;
            case CURTAIN_STOP:
                break;
            case CURTAIN_PERCENT:
                curtainPosition = Math.max(0, Math.min(100, value));
                break;
            case CURTAIN_SET_UP_LIMIT:
                curtainState.put(CURTAIN_UP_LIMIT, 1);
                break;
            case CURTAIN_SET_DOWN_LIMIT:
                curtainState.put(CURTAIN_DOWN_LIMIT, 1);
                break;
            case CURTAIN_SET_DIRECT:
                curtainState.put(CURTAIN_DIRECT, value);
                break;
            case CURTAIN_DELETE_RUN:
                curtainState.remove(CURTAIN_UP_LIMIT);
                curtainState.remove(CURTAIN_DOWN_LIMIT);
                break;
            default:
                curtainState.put(fun, value);
                break;
        }
        int first = firstElementWith(MeshSigModel.SIG_MD_G_ONOFF_S.modelId);
        if (first >= 0 && (fun == CURTAIN_OPEN || fun == CURTAIN_CLOSE || fun == CURTAIN_PERCENT)) {
            int open = curtainPosition > 0 ? 1 : 0;
            if (onOff[first] != open) {
                onOff[first] = open;
                publishChanges(first, true, false, false);
            }
        }
        return new byte[]{tid, VD_OP_SET_REPLY, VD_ATTR_CURTAIN, (byte) fun, (byte) value};
    }

    // ---------------------------------------------------------------- state changes

    private void applyOnOff(int index, int value) {
        onOff[index] = value;
        if (isLightElement(index)) {
            lightness = value == 1 ? lastLightness : 0;
        }
    }

    private void applyLightness(int index, int value) {
        lightness = value;
        if (value > 0) {
            lastLightness = value;
        }
        int onOffIndex = firstElementWith(MeshSigModel.SIG_MD_G_ONOFF_S.modelId);
        if (onOffIndex >= 0 && isLightElement(onOffIndex)) {
            onOff[onOffIndex] = value > 0 ? 1 : 0;
        }
    }

    /**
     * Publishes the statuses of the changed states for every model with a publication.
     */
    private void publishChanges(int index, boolean onOffChanged, boolean lightnessChanged, boolean colourChanged) {
        for (ModelPublication publication : publications.values()) {
            int elementIndex = publication.elementAddress - unicastAddress;
            int model = publication.modelId;
            if (model == MeshSigModel.SIG_MD_G_ONOFF_S.modelId && onOffChanged
                    && (elementIndex == index || isLightElement(elementIndex))) {
                publish(publication, Opcode.G_ONOFF_STATUS, onOffStatus(elementIndex));
            } else if (model == MeshSigModel.SIG_MD_LIGHTNESS_S.modelId && (lightnessChanged || onOffChanged && isLightElement(index))) {
                publish(publication, Opcode.LIGHTNESS_STATUS, u16Bytes(lightness));
            } else if (model == MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId && (lightnessChanged || colourChanged || onOffChanged && isLightElement(index))) {
                publish(publication, Opcode.LIGHT_CTL_STATUS, ctlStatus());
            } else if (model == MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId && colourChanged) {
                publish(publication, Opcode.LIGHT_CTL_TEMP_STATUS, ctlTemperatureStatus());
            } else if (model == MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId && (lightnessChanged || colourChanged || onOffChanged && isLightElement(index))) {
                publish(publication, Opcode.LIGHT_HSL_STATUS, hslStatus());
            }
        }
    }

    /** The periodic publication of a model: its current status. */
    void publishPeriodic(ModelPublication publication) {
        int elementIndex = publication.elementAddress - unicastAddress;
        int model = publication.modelId;
        if (model == MeshSigModel.SIG_MD_TIME_S.modelId) {
            publish(publication, Opcode.TIME_STATUS, timeStatus());
        } else if (model == MeshSigModel.SIG_MD_G_ONOFF_S.modelId) {
            publish(publication, Opcode.G_ONOFF_STATUS, onOffStatus(elementIndex));
        } else if (model == MeshSigModel.SIG_MD_LIGHTNESS_S.modelId) {
            publish(publication, Opcode.LIGHTNESS_STATUS, u16Bytes(lightness));
        } else if (model == MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId) {
            publish(publication, Opcode.LIGHT_CTL_STATUS, ctlStatus());
        } else if (model == MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId) {
            publish(publication, Opcode.LIGHT_HSL_STATUS, hslStatus());
        }
    }

    private void publish(ModelPublication publication, Opcode opcode, byte[] params) {
        SimulatedMesh.transmit(publication.elementAddress, publication.publishAddress, opcode.value, params);
    }

    private void reply(int src, int dst, Opcode opcode, byte[] params) {
        SimulatedMesh.transmit(src, dst, opcode.value, params);
    }

    private byte[] onOffStatus(int index) {
        return new byte[]{(byte) onOff[index]};
    }

    private byte[] ctlStatus() {
        return new byte[]{(byte) lightness, (byte) (lightness >> 8), (byte) temperature, (byte) (temperature >> 8)};
    }

    private byte[] ctlTemperatureStatus() {
        return new byte[]{(byte) temperature, (byte) (temperature >> 8), (byte) deltaUV, (byte) (deltaUV >> 8)};
    }

    private byte[] hslStatus() {
        return new byte[]{(byte) lightness, (byte) (lightness >> 8), (byte) hue, (byte) (hue >> 8),
                (byte) saturation, (byte) (saturation >> 8)};
    }

    /**
     * Bytes 5 to 8 (subsecond, uncertainty, authority and TAI-UTC delta) always stay zero in this
     * stub, while a real Time Status reports the values last set.
     */
    private byte[] timeStatus() {
        byte[] params = new byte[10];
        for (int i = 0; i < 5; i++) {
            params[i] = (byte) (taiSeconds >> (8 * i));
        }
        params[9] = (byte) zoneOffset;
        return params;
    }

    // ---------------------------------------------------------------- helpers

    private boolean hasModel(int elementIndex, int modelId) {
        return elementIndex >= 0 && elementIndex < getElementCount()
                && composition.elements.get(elementIndex).containsModel(modelId);
    }

    private int firstElementWith(int modelId) {
        for (int i = 0; i < getElementCount(); i++) {
            if (hasModel(i, modelId)) {
                return i;
            }
        }
        return -1;
    }

    /** The element whose on/off drives the light's lightness (it hosts both servers). */
    private boolean isLightElement(int index) {
        return hasModel(index, MeshSigModel.SIG_MD_G_ONOFF_S.modelId)
                && hasModel(index, MeshSigModel.SIG_MD_LIGHTNESS_S.modelId);
    }

    private static int clampTemperature(int kelvin) {
        return Math.max(TEMPERATURE_MIN, Math.min(TEMPERATURE_MAX, kelvin));
    }

    private int nextTid() {
        vendorTid = (vendorTid + 1) & 0xFF;
        return vendorTid;
    }

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }

    private static byte[] u16Bytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** Result codes of vendor replies (see VendorStatusMessage.successCode / idExistCode). */
    private static final class VendorResult {
        static final byte SUCCESS = 0x00;
        static final byte ID_EXISTS = 0x01;
        static final byte FAILED = 0x02;
    }
}
