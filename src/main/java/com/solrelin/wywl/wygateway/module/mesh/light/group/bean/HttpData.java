/*
 * Generic envelope for a response: a result code, message, error code, timestamp and paging
 * counters (total, current) wrap a payload of type T, which is read through getData. Each field
 * has a plain getter and setter, and none is checked or derived.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.bean;

public class HttpData<T> {

    private int total;
    private long unixtsms;
    private int code;
    private int current;
    private T data;
    /**
     * Typed Object, so callers must cast or inspect the value before using it.
     */
    private Object errorcode;
    private String msg;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public T getData() {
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

    public void setData(T data) {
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
