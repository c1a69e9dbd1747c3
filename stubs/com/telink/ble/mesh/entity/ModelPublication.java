// Stand-in for the unserved Telink BLE mesh SDK: a model's publication parameters as Config Model
// Publication Set/Status carry them.
package com.telink.ble.mesh.entity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class ModelPublication implements Serializable {

    public static final int TTL_DEFAULT = 0xFF;

    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    public int credentialFlag;
    public int ttl = TTL_DEFAULT;
    /** Publish period, encoded like a transition time (steps and resolution); 0 disables it. */
    public byte period;
    public int retransmitCount;
    public int retransmitIntervalSteps;
    public int modelId;
    public boolean sig = true;

    /**
     * @param periodMillis publish period in milliseconds; 0 publishes on state change only
     * @param sig          true for a SIG model id, false for a vendor model id
     */
    public static ModelPublication createDefault(int elementAddress, int publishAddress, int appKeyIndex,
                                                 long periodMillis, int modelId, boolean sig) {
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = elementAddress;
        publication.publishAddress = publishAddress;
        publication.appKeyIndex = appKeyIndex;
        publication.period = TransitionTime.fromTime(periodMillis).getValue();
        publication.retransmitCount = 5;
        publication.retransmitIntervalSteps = 2;
        publication.modelId = modelId;
        publication.sig = sig;
        return publication;
    }

    /** The publish period in milliseconds; 0 when periodic publishing is off. */
    public long getPeriodMillis() {
        long[] resolutions = {100L, 1000L, 10 * 1000L, 10 * 60 * 1000L};
        return (period & 0x3F) * resolutions[(period >> 6) & 0x03];
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put16(out, elementAddress);
        put16(out, publishAddress);
        put16(out, (appKeyIndex & 0x0FFF) | ((credentialFlag & 1) << 12));
        out.write(ttl & 0xFF);
        out.write(period & 0xFF);
        out.write((retransmitCount & 0x07) | ((retransmitIntervalSteps & 0x1F) << 3));
        put16(out, modelId);
        if (!sig) {
            put16(out, modelId >>> 16);
        }
        return out.toByteArray();
    }

    /** Reads the layout toBytes() writes; a 4-byte model id marks a vendor model. */
    public static ModelPublication fromBytes(byte[] data) {
        ModelPublication publication = new ModelPublication();
        if (data == null || data.length < 11) {
            return publication;
        }
        publication.elementAddress = u16(data, 0);
        publication.publishAddress = u16(data, 2);
        int keyField = u16(data, 4);
        publication.appKeyIndex = keyField & 0x0FFF;
        publication.credentialFlag = (keyField >> 12) & 1;
        publication.ttl = data[6] & 0xFF;
        publication.period = data[7];
        publication.retransmitCount = data[8] & 0x07;
        publication.retransmitIntervalSteps = (data[8] >> 3) & 0x1F;
        if (data.length >= 13) {
            publication.sig = false;
            publication.modelId = u16(data, 9) | (u16(data, 11) << 16);
        } else {
            publication.modelId = u16(data, 9);
        }
        return publication;
    }

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }

    private static void put16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
