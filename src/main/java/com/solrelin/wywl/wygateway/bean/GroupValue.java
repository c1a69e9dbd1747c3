/*
 * Models a reply carrying a list of per-device state records inside an envelope of status code,
 * message, current and total counts, an error code of any type and a long unixtsms value. Each
 * DataBean ties a category and device number to a state and its value, with int statistics and
 * time fields and a timeinterval string; all methods only read or assign their field.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class GroupValue {

    private int code;
    private int current;
    /**
     * Typed as Object, so callers must check its runtime type before casting; null until set.
     */
    private Object errorcode;
    private String msg;
    private int total;
    private long unixtsms;
    /**
     * Null until setData is called; the list is kept by reference, so changes through the caller's
     * list show here.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String category;
        private String devno;
        private String state;
        /**
         * Kept as text; any numeric use needs parsing by the caller.
         */
        private String statevalue;
        private int statistics;
        /**
         * An int, unlike the envelope's long unixtsms, so it holds at most 2147483647.
         */
        private int time;
        private String timeinterval;

        public String getCategory() {
            return category;
        }

        public String getDevno() {
            return devno;
        }

        public String getState() {
            return state;
        }

        public String getStatevalue() {
            return statevalue;
        }

        public int getStatistics() {
            return statistics;
        }

        public int getTime() {
            return time;
        }

        public String getTimeinterval() {
            return timeinterval;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatevalue(String statevalue) {
            this.statevalue = statevalue;
        }

        public void setStatistics(int statistics) {
            this.statistics = statistics;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTimeinterval(String timeinterval) {
            this.timeinterval = timeinterval;
        }
    }
}
