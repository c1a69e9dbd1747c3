// Stand-in for the unserved ESPTouch (smart-config) library, which talks to a device over Wi-Fi:
// only the members this app calls. No device is reachable here, so results are built from the inputs.
package com.espressif.iot.esptouch;

import java.util.List;

/** One smart-config session: sends the Wi-Fi credentials and collects the devices' answers. */
public interface IEsptouchTask {

    /** Stops the session; a running or later {@link #executeForResults} answers "cancelled". */
    void interrupt();

    /** Whether the credentials go out as broadcast (true) or multicast (false) packets. */
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /**
     * Runs the session (blocking) until {@code expectTaskResultCount} devices answered (all that
     * answer when it is 0 or less) and returns their results; one cancelled result if interrupted.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);
}
