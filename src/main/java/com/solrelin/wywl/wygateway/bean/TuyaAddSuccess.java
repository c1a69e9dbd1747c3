package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Devices added with a pairing token: {code,msg,data:[device]}; the first one goes on to the
 * completion screen.
 */
public class TuyaAddSuccess {

    private int code;
    private String msg;
    private List<AddDeviceSuccess.DataBean> data;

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

    public List<AddDeviceSuccess.DataBean> getData() {
        return data;
    }

    public void setData(List<AddDeviceSuccess.DataBean> data) {
        this.data = data;
    }
}
