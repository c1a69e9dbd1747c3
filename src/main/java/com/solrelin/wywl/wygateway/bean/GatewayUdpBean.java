package com.solrelin.wywl.wygateway.bean;

/**
 * A gateway's answer to the LAN discovery broadcast: {"type":category,"id":devNo,"ip":address}.
 * Two answers from the same gateway (same type and id) are equal, so a set keeps one of them.
 */
public class GatewayUdpBean {

    private String type;
    private String id;
    private String ip;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GatewayUdpBean)) {
            return false;
        }
        GatewayUdpBean other = (GatewayUdpBean) o;
        return (type == null ? other.type == null : type.equals(other.type))
                && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        return 31 * (type == null ? 0 : type.hashCode()) + (id == null ? 0 : id.hashCode());
    }
}
