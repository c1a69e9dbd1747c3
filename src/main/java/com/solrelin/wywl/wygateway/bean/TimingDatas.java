/*
 * Holds a parsed timer-list reply: the int code and msg sit beside data, a list of ItemsBeanTimes,
 * all reached through plain getters and setters with no checks.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Timers of a device: {code,msg,data:[timer]}.
 */
public class TimingDatas {

    private int code;
    private String msg;
    /**
     * Null until set; getData returns this same list object, so changes made to it show in the
     * bean.
     */
    private List<ItemsBeanTimes> data;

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

    public List<ItemsBeanTimes> getData() {
        return data;
    }

    public void setData(List<ItemsBeanTimes> data) {
        this.data = data;
    }
}
