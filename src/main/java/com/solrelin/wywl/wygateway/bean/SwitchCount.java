/*
 * Wraps a scene switch's product data in the code/msg reply envelope. The values sit one level
 * down in DataBean, so a reader calls getData() and then getSwitchCount() or getProducer(). data
 * stays null until it is set.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Product data of a scene switch: {code,msg,data:{switchCount,producer}}.
 */
public class SwitchCount {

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
         * switchCount is an int, so a reply that leaves it out reads 0, which looks the same as a
         * reported zero.
         */
        private int switchCount;
        private String producer;

        public int getSwitchCount() {
            return switchCount;
        }

        public void setSwitchCount(int switchCount) {
            this.switchCount = switchCount;
        }

        public String getProducer() {
            return producer;
        }

        public void setProducer(String producer) {
            this.producer = producer;
        }
    }
}
