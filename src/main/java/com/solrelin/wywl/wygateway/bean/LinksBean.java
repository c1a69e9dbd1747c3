/*
 * Response envelope for a paged list of SmartItemDataBean entries, holding a status code, current
 * and total paging counters, a message, a long unixtsms value and an untyped error code.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class LinksBean {

    private int code;
    private int current;
    private String msg;
    private int total;
    private long unixtsms;
    /**
     * Object-typed, so its runtime type depends on the source and must be checked before casting.
     */
    private Object errorcode;
    /**
     * Returned and replaced by reference, and null until set.
     */
    private List<SmartItemDataBean> data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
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

    public Object getErrorcode() {
        return errorcode;
    }

    public List<SmartItemDataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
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

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setData(List<SmartItemDataBean> data) {
        this.data = data;
    }


}
