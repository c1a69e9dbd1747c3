/*
 * Models a response envelope of code, msg, errorcode, a long timestamp and current and total
 * counts around a list of DataBean entries. Each entry describes one module's version and upgrade
 * state. All members are plain fields behind getters and setters, so values pass through
 * untouched.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class FirmDate {

    private int current;
    private int total;
    private int code;
    private String msg;
    private long unixtsms;
    /**
     * An Object, so any type set here is kept as is and must be checked and cast by the reader.
     */
    private Object errorcode;
    private List<DataBean> data;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Field names use underscores, and the getters and setters follow them, as in
     * getUpgrade_version, so callers must use those exact names.
     */
    public static class DataBean {

        /**
         * Versions are kept as strings, so comparing two of them is a text comparison, not a
         * numeric one; no comparison is done here.
         */
        private String upgrade_version;
        private String current_version;
        /**
         * An int, so it tops out at 2,147,483,647, while unixtsms in the envelope is a long.
         */
        private int    last_upgrade_time;
        private int    upgrade_status;
        private int    module_type;
        private String module_desc;

        public String getUpgrade_version() {
            return upgrade_version;
        }

        public String getCurrent_version() {
            return current_version;
        }

        public int getLast_upgrade_time() {
            return last_upgrade_time;
        }

        public int getUpgrade_status() {
            return upgrade_status;
        }

        public int getModule_type() {
            return module_type;
        }

        public String getModule_desc() {
            return module_desc;
        }

        public void setUpgrade_version(String upgrade_version) {
            this.upgrade_version    = upgrade_version;
        }

        public void setCurrent_version(String current_version) {
            this.current_version    = current_version;
        }

        public void setLast_upgrade_time(int last_upgrade_time) {
            this.last_upgrade_time  = last_upgrade_time;
        }

        public void setUpgrade_status(int upgrade_status) {
            this.upgrade_status     = upgrade_status;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public void setModule_desc(String module_desc) {
            this.module_desc = module_desc;
        }
    }
}
