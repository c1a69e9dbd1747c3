/*
 * Holds one gateway status snapshot of category, device number, IP address, version, an int
 * connected value and a long timesteap value, each only read or assigned by its accessors.
 */
package com.solrelin.wywl.wygateway.bean;

public class GatewayStateBean {

    private String category;
    /**
     * An int here, as in the VersionBean classes, but a String in
     * GatewaysOfHome.DataBean.VersionData.
     */
    private int connected;
    private String devno;
    private String ip;
    /**
     * A long that reads 0 until setTimesteap is called; the spelling timesteap is used by both
     * accessors.
     */
    private long timesteap;
    private String version;

    public String getCategory() {
        return category;
    }

    public int getConnected() {
        return connected;
    }

    public String getDevno() {
        return devno;
    }

    public String getIp() {
        return ip;
    }

    public long getTimesteap() {
        return timesteap;
    }

    public String getVersion() {
        return version;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public void setDevno(String devno) {
        this.devno = devno;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTimesteap(long timesteap) {
        this.timesteap = timesteap;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
