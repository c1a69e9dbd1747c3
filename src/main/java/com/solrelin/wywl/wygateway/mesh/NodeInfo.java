package com.solrelin.wywl.wygateway.mesh;

import android.util.SparseBooleanArray;

import com.solrelin.wywl.wygateway.mesh.switchpanel.SwitchPanelDevice;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.entity.CompositionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One node of the home's mesh: its addresses and keys, its composition (elements and models) and
 * the last state it reported. onOff is -1 while the node's state is unknown (offline).
 */
public class NodeInfo implements Serializable {

    /** Unicast address of the primary element; element i has meshAddress + i. */
    public int meshAddress;

    /** Bluetooth MAC address, upper case with colons. */
    public String macAddress;

    public byte[] deviceUUID;

    /** Product id as four hex digits, read from the device UUID (bytes 2..3, little-endian). */
    public String pid;

    /** Company id as four hex digits, read from the device UUID (bytes 0..1, little-endian). */
    public String cid;

    public byte[] deviceKey;

    public int netKeyIndex;

    public int appKeyIndex;

    public CompositionData compositionData;

    /** The composition data as hex. */
    public String cpsData;

    /** Byte 13 of the advertised device UUID. */
    public int electric;

    /** Lightness in percent (1..100); kept while the light is off. */
    public int lum = 100;

    /** Colour temperature in percent (0..100). */
    public int temp = 0;

    /** HSL values as the node reports them (0..65535). */
    public int hue = 0;
    public int saturation = 0;
    public int lightness = 0;

    /** -1 unknown/offline, 0 off, 1 on. */
    private int onOff = -1;

    private PublishModel publishModel;

    /** The state of each on/off element, in the order of getOnOffEleAdrList(). */
    private List<SwitchPanelDevice> switchPanelList;

    public NodeInfo() {
    }

    public int getOnOff() {
        return onOff;
    }

    /**
     * -1 marks the node offline; the per-element states are then unknown as well.
     */
    public void setOnOff(int onOff) {
        this.onOff = onOff;
        if (onOff == -1 && switchPanelList != null) {
            for (SwitchPanelDevice device : switchPanelList) {
                device.setOnOffStatus(-1);
            }
        }
    }

    /**
     * Stores the device UUID and reads company and product id from it.
     */
    public void setNodeDeviceUUID(byte[] deviceUUID) {
        this.deviceUUID = deviceUUID;
        if (deviceUUID != null && deviceUUID.length >= 4) {
            cid = String.format(Locale.US, "%02x%02x", deviceUUID[1] & 0xFF, deviceUUID[0] & 0xFF);
            pid = String.format(Locale.US, "%02x%02x", deviceUUID[3] & 0xFF, deviceUUID[2] & 0xFF);
        }
    }

    public PublishModel getPublishModel() {
        return publishModel;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }

    /**
     * Address of the first element that has the model, or -1 when the node has no such model or
     * its composition is unknown.
     */
    public int getTargetEleAdr(int modelId) {
        if (compositionData == null) {
            return -1;
        }
        List<CompositionData.Element> elements = compositionData.elements;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).containsModel(modelId)) {
                return meshAddress + i;
            }
        }
        return -1;
    }

    /**
     * Addresses of the elements with an on/off server (one per key of a switch panel); null when
     * the composition is unknown.
     */
    public List<Integer> getOnOffEleAdrList() {
        if (compositionData == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        List<CompositionData.Element> elements = compositionData.elements;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).containsModel(MeshSigModel.SIG_MD_G_ONOFF_S.modelId)) {
                list.add(meshAddress + i);
            }
        }
        return list;
    }

    /**
     * The state of each on/off element (each key of a switch panel), in the order of
     * getOnOffEleAdrList(). Empty when the composition is unknown.
     */
    public List<SwitchPanelDevice> getSwitchPanelList() {
        List<Integer> addresses = getOnOffEleAdrList();
        if (addresses == null) {
            return new ArrayList<>();
        }
        if (switchPanelList == null || switchPanelList.size() != addresses.size()) {
            List<SwitchPanelDevice> list = new ArrayList<>();
            for (Integer address : addresses) {
                SwitchPanelDevice device = new SwitchPanelDevice();
                device.setAddress(address);
                list.add(device);
            }
            switchPanelList = list;
        }
        return switchPanelList;
    }

    /** Same list as getSwitchPanelList(). */
    public List<SwitchPanelDevice> getOnOffEleStatus() {
        return getSwitchPanelList();
    }

    /**
     * Elements with a lightness server, keyed by element address.
     */
    public SparseBooleanArray getLumEleInfo() {
        if (compositionData == null) {
            return null;
        }
        SparseBooleanArray info = new SparseBooleanArray();
        List<CompositionData.Element> elements = compositionData.elements;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).containsModel(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId)) {
                info.put(meshAddress + i, true);
            }
        }
        return info;
    }

    /**
     * The firmware version id (composition VID), or null when the composition is unknown. It
     * compares with a version "Va.b.c" counted as a * 100 + b * 10 + c.
     */
    public Integer getFirmVersion() {
        return compositionData == null ? null : compositionData.vid;
    }

    /**
     * The firmware version as text, "V" + major.minor.patch from the VID (100 gives "V1.0.0"); ""
     * when unknown.
     */
    public String getActualFirmVersion() {
        Integer vid = getFirmVersion();
        if (vid == null) {
            return "";
        }
        return "V" + vid / 100 + "." + (vid % 100) / 10 + "." + vid % 10;
    }

    /** Number of elements; 1 when the composition is unknown. */
    public int getElementCount() {
        return compositionData == null || compositionData.elements.isEmpty() ? 1 : compositionData.elements.size();
    }

    /**
     * Takes the last reported state of another record of the same node.
     */
    public void copyStateFrom(NodeInfo other) {
        onOff = other.onOff;
        lum = other.lum;
        temp = other.temp;
        hue = other.hue;
        saturation = other.saturation;
        lightness = other.lightness;
        List<SwitchPanelDevice> mine = getSwitchPanelList();
        List<SwitchPanelDevice> theirs = other.getSwitchPanelList();
        for (int i = 0; i < mine.size() && i < theirs.size(); i++) {
            mine.get(i).setOnOffStatus(theirs.get(i).getOnOffStatus());
        }
        if (publishModel == null) {
            publishModel = other.publishModel;
        }
    }
}
