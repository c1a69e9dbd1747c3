/*
 * Pairs a flag named mqttconnect with a long time value, both given through its only constructor.
 */
package com.solrelin.wywl.wygateway.bean;

public class CurrentState {
    /**
     * Since this is the only constructor, Java generates no no-argument one, so every instance
     * needs both values up front.
     */
    public CurrentState(boolean mqttconnect, long time) {
        this.mqttconnect = mqttconnect;
        this.time = time;
    }

    private long time;
    private boolean mqttconnect;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMqttconnect() {
        return mqttconnect;
    }

    public void setMqttconnect(boolean mqttconnect) {
        this.mqttconnect = mqttconnect;
    }
}
