// Stand-in for the unserved Telink BLE mesh SDK: Composition Data page 0 of a node (Mesh Profile
// specification): CID, PID, VID, CRPL, features, then each element's location, SIG model ids
// (2 bytes) and vendor model ids (4 bytes: company id, then model id), all little-endian.
package com.telink.ble.mesh.entity;

import com.telink.ble.mesh.util.Arrays;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositionData implements Serializable {

    public int cid;
    public int pid;
    public int vid;
    public int crpl;
    public int features;
    public List<Element> elements = new ArrayList<>();
    /** The raw composition data as upper-case hex. */
    public String cpsData;

    /**
     * Parses composition data page 0; null or too-short data gives null.
     */
    public static CompositionData from(byte[] data) {
        if (data == null || data.length < 10) {
            return null;
        }
        CompositionData cps = new CompositionData();
        cps.cpsData = Arrays.bytesToHexString(data);
        int index = 0;
        cps.cid = u16(data, index);
        cps.pid = u16(data, index + 2);
        cps.vid = u16(data, index + 4);
        cps.crpl = u16(data, index + 6);
        cps.features = u16(data, index + 8);
        index += 10;
        while (index + 4 <= data.length) {
            Element element = new Element();
            element.location = u16(data, index);
            element.sigNum = data[index + 2] & 0xFF;
            element.vendorNum = data[index + 3] & 0xFF;
            index += 4;
            if (index + element.sigNum * 2 + element.vendorNum * 4 > data.length) {
                break;
            }
            for (int i = 0; i < element.sigNum; i++) {
                element.sigModels.add(u16(data, index));
                index += 2;
            }
            for (int i = 0; i < element.vendorNum; i++) {
                element.vendorModels.add(u16(data, index) | (u16(data, index + 2) << 16));
                index += 4;
            }
            cps.elements.add(element);
        }
        return cps;
    }

    /**
     * The composition data bytes, in the layout from() reads.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put16(out, cid);
        put16(out, pid);
        put16(out, vid);
        put16(out, crpl);
        put16(out, features);
        for (Element element : elements) {
            put16(out, element.location);
            out.write(element.sigModels.size());
            out.write(element.vendorModels.size());
            for (int model : element.sigModels) {
                put16(out, model);
            }
            for (int model : element.vendorModels) {
                put16(out, model);
                put16(out, model >>> 16);
            }
        }
        return out.toByteArray();
    }

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }

    private static void put16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    public static class Element implements Serializable {
        public int location;
        public int sigNum;
        public int vendorNum;
        public List<Integer> sigModels = new ArrayList<>();
        /** Vendor model ids: company id in the low 16 bits, model id in the high 16 bits. */
        public List<Integer> vendorModels = new ArrayList<>();

        public boolean containsModel(int modelId) {
            return sigModels.contains(modelId) || vendorModels.contains(modelId);
        }
    }
}
