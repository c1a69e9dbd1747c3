/*
 * Holds a code, a msg, a total and a list of DeviceDateBean entries.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class MyHomeDevices {

    private int code;
    private String msg;
    /**
     * total is stored on its own and is not derived from the list, so it can differ from
     * data.size().
     */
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

    /**
     * setData keeps the caller's list and getData returns that same list, so changes through
     * either side show in both.
     */
    public void setData(List<DeviceDateBean> data) {
        this.data = data;
    }


}
