// Stand-in for the unserved ESPTouch (smart-config) library, which talks to a device over Wi-Fi:
// only the members this app calls. No device is reachable here, so results are built from the inputs.
package com.espressif.iot.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A smart-config session for the Wi-Fi named by {@code apSsid}/{@code apBssid}/{@code apPassword}.
 * With no device on this machine, the session answers as the one device that joins would: a
 * success whose BSSID is the given access point BSSID (as hex) and whose address is the local
 * loopback address; or a cancelled result when {@link #interrupt()} came first. An empty SSID
 * gives a failed result.
 */
public class EsptouchTask implements IEsptouchTask {

    private final byte[] apSsid;
    private final byte[] apBssid;
    private volatile boolean interrupted;
    private boolean broadcast = true;
    private IEsptouchListener listener;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        if (interrupted) {
            results.add(new EsptouchResult(false, null, null, true));
            return results;
        }
        boolean suc = apSsid != null && apSsid.length > 0;
        IEsptouchResult result = new EsptouchResult(suc, suc ? toHex(apBssid) : null,
                suc ? InetAddress.getLoopbackAddress() : null, false);
        results.add(result);
        if (suc && listener != null) {
            listener.onEsptouchResultAdded(result);
        }
        return results;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}
