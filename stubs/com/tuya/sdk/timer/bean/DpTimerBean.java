// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.sdk.timer.bean;

import java.util.Map;

/**
 * One action of a timer: the dps to publish and the time.
 */
public class DpTimerBean {
    private Map<String, Object> dps;
    private String time;

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
