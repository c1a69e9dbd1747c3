package com.solrelin.wywl.wygateway.mesh.sensor;

/**
 * Holds a sensor's UUID, node address, destination address, id and two-byte attribute type as
 * public fields.
 */
public class PsSensorMessage {
    public String UUID;
    public int address;
    public int dstAddress;
    public int psId;
    /**
     * Fixed at two bytes, and both start as zero.
     */
    public byte[] attrType = new byte[2];
    public PsSensorMessage() {
    }

    public PsSensorMessage(String uuid, int nodeAddress, int switchId, int attrType, int dstAddress, int index) {
        UUID = uuid;
        address = nodeAddress;
        this.dstAddress = dstAddress;
    }
}
