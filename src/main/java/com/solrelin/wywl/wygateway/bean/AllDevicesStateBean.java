/*
 * Carries a list of strings in data beside status fields code, msg and errorcode and counters
 * total, current and unixtsms, all as plain properties with no checks or conversion.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class AllDevicesStateBean {

    private int total;
    private int current;
    private long unixtsms;
    private int code;
    private String msg;
    /**
     * Typed Object, so its runtime type must be checked before casting.
     */
    private Object errorcode;
    /**
     * Elements are plain strings; the list is stored and returned by reference and is null until
     * setData runs.
     */
    private List<String> data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public List<String> getData() {
        return data;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }
}
