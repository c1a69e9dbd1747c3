// Stand-in for the unserved ESPTouch (smart-config) library, which talks to a device over Wi-Fi:
// only the members this app calls. No device is reachable here, so results are built from the inputs.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/** The answer of one device to a smart-config session. */
public interface IEsptouchResult {

    /** Whether the device joined the Wi-Fi. */
    boolean isSuc();

    /** The device's BSSID as 12 lower-case hex digits, no separators. */
    String getBssid();

    /** Whether the session was interrupted before any device answered. */
    boolean isCancelled();

    /** The device's address on the Wi-Fi. */
    InetAddress getInetAddress();
}
