// Stand-in for the unserved ESPTouch (smart-config) library, which talks to a device over Wi-Fi:
// only the members this app calls. No device is reachable here, so results are built from the inputs.
package com.espressif.iot.esptouch;

/** Told of each device that answers while the session runs (on the session's thread). */
public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
