/*
 * Wraps one LinkDataBean in a response envelope together with a status code, a message, a total
 * count, a long unixtsms value and an errors list.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class LinkDetailBean {

    private int code;
    private LinkDataBean data;
    private String msg;
    private int total;
    private long unixtsms;
    /**
     * A wildcard list, so its elements come out as Object and must be checked before casting; it
     * is null if absent.
     */
    private List<?> errors;

    public int getCode() {
        return code;
    }

    public LinkDataBean getData() {
        return data;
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

    public List<?> getErrors() {
        return errors;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LinkDataBean data) {
        this.data = data;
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

    public void setErrors(List<?> errors) {
        this.errors = errors;
    }

}
