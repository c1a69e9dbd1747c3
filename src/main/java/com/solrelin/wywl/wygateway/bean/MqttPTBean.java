/*
 * Holds four text fields, actionTarget, actionType, data and targetId, set and read only through
 * plain accessors with no checks.
 */
package com.solrelin.wywl.wygateway.bean;

public class MqttPTBean {

    private String actionTarget;
    private String actionType;
    /**
     * data is a single String, so any structured content must be encoded as text before setData
     * and decoded after getData.
     */
    private String data;
    private String targetId;

    public String getActionTarget() {
        return actionTarget;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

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

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
