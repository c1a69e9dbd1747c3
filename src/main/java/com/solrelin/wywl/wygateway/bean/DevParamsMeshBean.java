/*
 * Holds a mac string and a meshid string, each read and written directly with no format check.
 */
package com.solrelin.wywl.wygateway.bean;

public class DevParamsMeshBean {
    private String mac;
    private String meshid;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMeshid() {
        return meshid;
    }

    public void setMeshid(String meshid) {
        this.meshid = meshid;
    }
}
