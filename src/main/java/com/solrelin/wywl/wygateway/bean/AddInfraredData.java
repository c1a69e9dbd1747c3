/*
 * Pairs a single DeviceDateBean in data with status fields code, msg and errorcode and counters
 * total, current and unixtsms, all plain get/set properties with no logic.
 */
package com.solrelin.wywl.wygateway.bean;

public class AddInfraredData {
    private int total;
    private int current;
    private long unixtsms;
    private int code;
    private String msg;
    /**
     * Typed Object so any value or null can be held; readers must check its type before casting.
     */
    private Object errorcode;
    /**
     * A single object rather than a list; null until setData runs.
     */
    private DeviceDateBean data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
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

    public DeviceDateBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(DeviceDateBean data) {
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
