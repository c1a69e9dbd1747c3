// Stand-in for the unserved Telink BLE mesh SDK: options of a scan for unprovisioned devices.
package com.telink.ble.mesh.foundation.parameter;

public class ScanParameters {

    private boolean ignoreExtendInfo;
    private boolean singleMode;
    private long scanTimeout = 10 * 1000L;

    /**
     * @param ignoreExtendInfo report devices even without the vendor extension in the advertisement
     * @param singleMode       stop after the first device found
     */
    public static ScanParameters getDefault(boolean ignoreExtendInfo, boolean singleMode) {
        ScanParameters parameters = new ScanParameters();
        parameters.ignoreExtendInfo = ignoreExtendInfo;
        parameters.singleMode = singleMode;
        return parameters;
    }

    /** Milliseconds until the scan stops with EVENT_TYPE_SCAN_TIMEOUT. */
    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public boolean isIgnoreExtendInfo() {
        return ignoreExtendInfo;
    }

    public boolean isSingleMode() {
        return singleMode;
    }
}
