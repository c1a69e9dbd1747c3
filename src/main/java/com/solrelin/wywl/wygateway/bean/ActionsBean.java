/*
 * Wraps a list of DataBean entries, each holding the strings cmd, code, modelCode and name,
 * together with status code, msg and the counters total, current and unixtsms. Every member is a
 * plain field with a getter and setter; nothing is checked or converted.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class ActionsBean {

    /**
     * An int, unlike DataBean.code, which is a String; the two share a name but not a type.
     */
    private int code;
    private int total;
    private int current;
    private long unixtsms;
    private String msg;
    /**
     * Stored and returned by reference, null until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an outer ActionsBean instance.
     */
    public static class DataBean {

        private String cmd;
        private String code;
        private String modelCode;
        private String name;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }
}
