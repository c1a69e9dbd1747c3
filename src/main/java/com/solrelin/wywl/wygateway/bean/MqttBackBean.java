/*
 * Holds an MQTT report as two strings, with no decoding done here.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * An MQTT report from a gateway: {"actionType":"substate"|"version"|"ota",...,"data":Base64(JSON)}.
 */
public class MqttBackBean {

    private String actionType;
    /**
     * Still Base64 text: decode it first, then parse the resulting JSON.
     */
    private String data;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
