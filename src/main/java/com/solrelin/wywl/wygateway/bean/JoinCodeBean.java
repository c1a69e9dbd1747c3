package com.solrelin.wywl.wygateway.bean;

/**
 * Code for joining a home, shown as a QR code: {code,msg,data:"code text"}.
 */
public class JoinCodeBean {

    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
