/*
 * Holds a response envelope whose payload is one CountdownTimeItem, next to code, msg, total and
 * unixtsms fields that are read and written directly.
 */
package com.solrelin.wywl.wygateway.bean;

public class CountDownTime {

    /**
     * Null until setData is called, so callers must check it before reading the item's fields.
     */
    private CountdownTimeItem data;
    private int code;
    private String msg;
    private int total;
    private long unixtsms;

    public CountdownTimeItem getData() {
        return data;
    }

    public void setData(CountdownTimeItem data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }


}
