/*
 * Plain data holder with a code, msg, total and long unixtsms value around a single DeviceDateBean
 * in data, plus an errors list; setters store references as given and getters return them
 * unchanged.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class DeviceData {

    private long unixtsms;
    private int total;
    private int code;
    private String msg;
    private DeviceDateBean data;
    /**
     * Declared as List<?>, so elements can be read only as Object and nothing but null can be
     * added through this type.
     */
    private List<?> errors;

    public int getCode() {
        return code;
    }

    public DeviceDateBean getData() {
        return data;
    }

    public List<?> getErrors() {
        return errors;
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

    public void setData(DeviceDateBean data) {
        this.data = data;
    }

    public void setErrors(List<?> errors) {
        this.errors = errors;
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
