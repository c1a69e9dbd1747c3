// Stand-in for the unserved Telink BLE mesh SDK: Time Status, answered to Time Set and published
// periodically by nodes whose time server has a periodic publication.
package com.telink.ble.mesh.core.message.time;

import com.telink.ble.mesh.core.message.StatusMessage;

public class TimeStatusMessage extends StatusMessage {

    private long taiSeconds;
    private int zoneOffset;

    @Override
    public void parse(byte[] params) {
        taiSeconds = 0;
        for (int i = 0; i < 5 && i < params.length; i++) {
            taiSeconds |= (params[i] & 0xFFL) << (8 * i);
        }
        if (params.length >= 10) {
            zoneOffset = params[9] & 0xFF;
        }
    }

    public long getTaiSeconds() {
        return taiSeconds;
    }

    public int getZoneOffset() {
        return zoneOffset;
    }
}
