package com.solrelin.wywl.wygateway.bean;

/**
 * Firmware of a gateway category: {code,msg,data}. data goes to the update screen as JSON and is
 * sent back with its id set to the update's sequence number.
 */
public class GateWayVersion {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
