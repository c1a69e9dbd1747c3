package com.solrelin.wywl.wygateway.bean;

public class CommonBean {

    /**
     * Plain reply envelope for calls whose data has no fixed shape. data is whatever the server
     * sent (a string, a number, an object parsed as a map), so callers use toString or cast it.
     */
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
