package com.solrelin.wywl.wygateway.module.adddevice;

/**
 * One write to the gateway's Bluetooth characteristic (at most 20 bytes).
 */
public class G3Message {

    private final byte[] bleData;

    public G3Message(byte[] bleData) {
        this.bleData = bleData;
    }

    public byte[] getBleData() {
        return bleData;
    }
}
