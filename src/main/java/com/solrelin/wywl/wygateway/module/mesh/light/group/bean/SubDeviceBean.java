/*
 * Carries the outcome of a subscribe or unsubscribe step: either a single address with its success
 * flag, or batch lists of succeeded and failed addresses, tagged with an action code and an
 * isSubType flag. The three constructors fill different subsets of the fields, and a reader picks
 * the fields that match the constructor used.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.bean;

import java.util.ArrayList;
import java.util.List;

public class SubDeviceBean {
    private boolean isSubSuccess;//单次订阅成功
    private String macAdr;//订阅、退订地址
    /**
     * The single-address constructors keep these empty lists. The batch constructor replaces both
     * with the lists passed in, which may be null.
     */
    private List<String> successAdrs = new ArrayList<>();//批量订阅成功的地址
    private List<String> failAdrs = new ArrayList<>();//批量订阅失败的地址
    private int action;
    private boolean isSubType;

    /**
     * Single-address form: macAdr and isSubSuccess are set, and both address lists stay empty.
     */
    public SubDeviceBean(boolean isSubType, int action, String mac, boolean isSubSuccess) {
        this.isSubType = isSubType;
        this.action = action;
        this.macAdr = mac;
        this.isSubSuccess = isSubSuccess;
    }

    /**
     * Batch form: both lists are stored by reference, macAdr stays null, and isSubSuccess stays
     * false.
     */
    public SubDeviceBean(boolean isSubType, int action, List<String> success, List<String> fail) {
        this.isSubType = isSubType;
        this.action = action;
        this.successAdrs = success;
        this.failAdrs = fail;
    }

    /**
     * Result-only form: macAdr stays null and both lists stay empty.
     */
    public SubDeviceBean(boolean isSubType, int action, boolean isSubSuccess) {
        this.isSubType = isSubType;
        this.action = action;
        this.isSubSuccess = isSubSuccess;
    }

    public int getAction() {
        return action;
    }

    public List<String> getFailAdrs() {
        return failAdrs;
    }

    public String getMacAdr() {
        return macAdr;
    }

    public List<String> getSuccessAdrs() {
        return successAdrs;
    }

    public boolean isSubSuccess() {
        return isSubSuccess;
    }

    public boolean isSubType() {
        return isSubType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFailAdrs(List<String> failAdrs) {
        this.failAdrs = failAdrs;
    }

    public void setMacAdr(String macAdr) {
        this.macAdr = macAdr;
    }

    public void setSubSuccess(boolean subSuccess) {
        isSubSuccess = subSuccess;
    }

    public void setSubType(boolean subType) {
        isSubType = subType;
    }

    public void setSuccessAdrs(List<String> successAdrs) {
        this.successAdrs = successAdrs;
    }
}
