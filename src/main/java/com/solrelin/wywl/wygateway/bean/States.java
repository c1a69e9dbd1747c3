package com.solrelin.wywl.wygateway.bean;

/**
 * Live state of a gateway or circuit: online flag (connected 1 online, 0 offline), switch state
 * and position. Also posted on the EventBus when a gateway's online state changes.
 */
public class States {

    private String gatewayNo;
    private int connected;
    private Integer state;
    private Integer position;

    public String getGatewayNo() {
        return gatewayNo;
    }

    public void setGatewayNo(String gatewayNo) {
        this.gatewayNo = gatewayNo;
    }

    public int getConnected() {
        return connected;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
