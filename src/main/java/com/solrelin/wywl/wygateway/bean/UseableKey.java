/*
 * Tells which IR remote key slot can be taken next: data.hasUsable says whether any slot is left
 * and data.usableKey names it, under the usual code and msg.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Next free key number of an IR remote: {code,msg,data:{hasUsable,usableKey}}.
 */
public class UseableKey {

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
         * Defaults to false; usableKey defaults to 0, so it should only be read when this is true.
         */
        private boolean hasUsable;
        private int usableKey;

        public boolean isHasUsable() {
            return hasUsable;
        }

        public void setHasUsable(boolean hasUsable) {
            this.hasUsable = hasUsable;
        }

        public int getUsableKey() {
            return usableKey;
        }

        public void setUsableKey(int usableKey) {
            this.usableKey = usableKey;
        }
    }
}
