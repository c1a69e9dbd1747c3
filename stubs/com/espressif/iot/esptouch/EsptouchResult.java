// Stand-in for the unserved ESPTouch (smart-config) library, which talks to a device over Wi-Fi:
// only the members this app calls. No device is reachable here, so results are built from the inputs.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/** A device's answer: success flag, BSSID and address, or a cancelled session. */
class EsptouchResult implements IEsptouchResult {

    private final boolean suc;
    private final String bssid;
    private final boolean cancelled;
    // Not serialised by field-based JSON writers (the app logs results as JSON).
    private final transient InetAddress inetAddress;

    EsptouchResult(boolean suc, String bssid, InetAddress inetAddress, boolean cancelled) {
        this.suc = suc;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
        this.cancelled = cancelled;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    @Override
    public String toString() {
        return "bssid=" + bssid + ", address=" + inetAddress + ", suc=" + suc + ", cancelled=" + cancelled;
    }
}
