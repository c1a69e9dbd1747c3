/*
 * Holds a response envelope whose data is a list of ErrData entries, each reporting a category, a
 * devno, an error type, an info text and a type. Beside the list sit code, msg, total and
 * unixtsms. All fields are read and written directly with no checks.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class CreateMeshCommonBean {

    private int code;
    private String msg;
    private int total;
    private long unixtsms;
    /**
     * Null until setData is called. getData returns this same list rather than a copy.
     */
    private List<ErrData> data;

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

    public List<ErrData> getData() {
        return data;
    }

    public void setData(List<ErrData> data) {
        this.data = data;
    }

    /**
     * Declares its fields after the accessors, which Java allows for instance fields used in
     * methods. devno here is all lowercase, unlike DevNo in CreateMeshBean.NodesBean.
     */
    public static class ErrData {
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public String getErrorType() {
            return errorType;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * All five are Strings and stay null until set.
         */
        private String category;
        private String devno;
        private String errorType;
        private String info;
        private String type;
    }
}
