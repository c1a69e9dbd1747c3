/*
 * Wraps a reply listing the scenes of a home as shared smart item entries. data stays null when
 * the reply carries none, so callers check it before looping.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Scenes of a home: {code,msg,data:[scene]}.
 */
public class SceneBean {

    private int code;
    private String msg;
    private List<SmartItemDataBean> data;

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

    public List<SmartItemDataBean> getData() {
        return data;
    }

    public void setData(List<SmartItemDataBean> data) {
        this.data = data;
    }
}
