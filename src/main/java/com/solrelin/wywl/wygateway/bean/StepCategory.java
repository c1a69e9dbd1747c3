/*
 * Wraps one product's pairing data in the code/msg reply. getData returns the StepBean whose pair,
 * requires and step fields guide the add flow, or null when no data was filled.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Reply of the step lookup of one product: {code,msg,data:StepBean}.
 */
public class StepCategory {

    private int code;
    private String msg;
    private StepBean data;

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

    public StepBean getData() {
        return data;
    }

    public void setData(StepBean data) {
        this.data = data;
    }
}
