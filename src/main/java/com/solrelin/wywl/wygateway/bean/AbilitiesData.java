/*
 * Carries a list of AbilitiesBean in data next to status fields code, msg and errorcode and the
 * counters total, current and unixtsms, all as plain properties with no checks.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class AbilitiesData {

    private int total;
    private int current;
    private long unixtsms;
    private int code;
    private String msg;
    /**
     * Typed Object, so any value or null is kept as given; callers must check its runtime type
     * before casting.
     */
    private Object errorcode;
    /**
     * Stored and returned by reference; null until setData runs.
     */
    private List<AbilitiesBean> data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public List<AbilitiesBean> getData() {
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

    public void setData(List<AbilitiesBean> data) {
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
