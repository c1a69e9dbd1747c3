/*
 * Holds a response envelope whose single DataBean payload reports whether an update is available,
 * with a message, a seq value and a version string. The outer part keeps code, msg, current,
 * total, unixtsms and an untyped errorcode. Each of these is set and read on its own with no
 * checks.
 */
package com.solrelin.wywl.wygateway.bean;

public class CanUpdate {

    private DataBean data;
    private int code;
    private String msg;

    private int current;
    private int total;
    private long unixtsms;
    /**
     * Declared as Object, so it accepts any value or null, and callers must test its runtime type
     * before using it.
     */
    private Object errorcode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public static class DataBean {

        private String msg;
        private String seq;
        private String version;
        /**
         * Primitive boolean, so it reads false until set, and a missing value cannot be told apart
         * from an explicit false.
         */
        private boolean canUpdate;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Named isCanUpdate under the JavaBeans rule for boolean getters, so the property it
         * exposes is canUpdate.
         */
        public boolean isCanUpdate() {
            return canUpdate;
        }

        public void setCanUpdate(boolean canUpdate) {
            this.canUpdate = canUpdate;
        }
    }
}
