/*
 * Carries the credentials of the home's device-cloud account inside the usual code/msg envelope;
 * the nested DataBean holds a user name and a password as plain strings, both stored and returned
 * unchanged by their accessors.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * The home's account on the device cloud: {code,msg,data:{tuyaUserName,tuyaPassword}}.
 */
public class TuyaUser {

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

    /**
     * Null until set, so callers must check data before reading the name or password; both of
     * those fields are likewise null until assigned.
     */
    public static class DataBean {

        private String tuyaUserName;
        private String tuyaPassword;

        public String getTuyaUserName() {
            return tuyaUserName;
        }

        public void setTuyaUserName(String tuyaUserName) {
            this.tuyaUserName = tuyaUserName;
        }

        public String getTuyaPassword() {
            return tuyaPassword;
        }

        public void setTuyaPassword(String tuyaPassword) {
            this.tuyaPassword = tuyaPassword;
        }
    }
}
