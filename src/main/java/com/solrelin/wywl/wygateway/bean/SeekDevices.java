/*
 * Wraps a reply listing a gateway's sub-devices. total is kept apart from data and is not derived
 * from the list's size; it reads 0 if the reply omits it.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * List of sub-devices a gateway has found or holds: {code,msg,data:[device]}.
 */
public class SeekDevices {

    private int code;
    private String msg;
    private int total;
    private List<DeviceDateBean> data;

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

    public List<DeviceDateBean> getData() {
        return data;
    }

    public void setData(List<DeviceDateBean> data) {
        this.data = data;
    }
}
