/*
 * Wraps a DataBean holding two key strings, netKey and appKey, in the same envelope fields as
 * MemberPermissionData and MeshDeviceServiceBean: msg, code, errorcode, total, current and
 * unixtsms.
 */
package com.solrelin.wywl.wygateway.bean;

public class MeshNetKeyBean {

    private String msg;
    /**
     * Null until setData is called, so getData().getNetKey() on a fresh object throws
     * NullPointerException.
     */
    private DataBean data;
    private int total;
    private int current;
    private int code;
    private long unixtsms;
    /**
     * Typed as Object, so whatever was set comes back unconverted; check its type before casting.
     */
    private Object errorcode;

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

        /**
         * Both keys are kept as plain strings exactly as set; nothing here checks their length or
         * format.
         */
        private String netKey;
        private String appKey;



        public String getNetKey() {
            return netKey;
        }

        public void setNetKey(String netKey) {
            this.netKey = netKey;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }


    }
}
