/*
 * Groups link and key parameter strings with a mesh id, a mac string and a list of switch names.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.ArrayList;
import java.util.List;

public class LnParamsBean {

    /**
     * linkData and keyParams are public fields with no accessors, so code reads and writes them
     * directly.
     */
    public String linkData;
    public String keyParams;

    private String meshid;
    private String mac;
    /**
     * Starts as an empty list, so getSwitchNames returns non-null unless setSwitchNames(null) is
     * called; the setter stores the caller's list itself, not a copy.
     */
    private List<String> switchNames = new ArrayList<>();

    public String getMac() {
        return mac;
    }

    public String getMeshid() {
        return meshid;
    }

    public List<String> getSwitchNames() {
        return switchNames;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeshid(String meshid) {
        this.meshid = meshid;
    }

    public void setSwitchNames(List<String> switchNames) {
        this.switchNames = switchNames;
    }
}
