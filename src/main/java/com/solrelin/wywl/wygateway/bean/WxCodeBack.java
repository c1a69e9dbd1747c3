/*
 * Wraps a single phone number in the usual code/msg reply; data and phone both stay null until
 * set, so a caller reads data.phone only after checking data.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Answer to a WeChat sign-in code: {code,msg,data:{phone}}, the phone bound to that account.
 */
public class WxCodeBack {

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

        /**
         * Text, not a number, so leading zeros are kept.
         */
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
