/*
 * Holds a reply whose payload is left untyped as Object; code and msg carry the outcome, and data,
 * if used, must be cast by the caller.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Reply envelope {code,msg,data}; the screens only check that the call succeeded.
 */
public class VoiceListBean {

    private int code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
