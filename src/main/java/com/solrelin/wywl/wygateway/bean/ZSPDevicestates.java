package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A device's statistics series for a day, week or month: {code,msg,data:[value as text]};
 * an empty entry means no reading for that slot.
 */
public class ZSPDevicestates {

    private int code;
    private String msg;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
