/*
 * Holds a response envelope whose payload is a single DataBean carrying a step and a step code.
 * Beside it sit a numeric code, a message, an error list, a total and a long unixtsms value. Every
 * member is a plain field read and written through a getter and setter, with no validation.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class BindWxData {

    private DataBean data;
    private int code;
    private String msg;
    /**
     * Typed as a wildcard list, so callers can read elements only as Object and cannot add
     * anything but null through this reference.
     */
    private List<?> errors;
    private int total;
    private long unixtsms;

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

    public List<?> getErrors() {
        return errors;
    }

    public void setErrors(List<?> errors) {
        this.errors = errors;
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

    /**
     * Payload with two string fields. Nothing ties step to stepCode, so a setter may change one
     * without the other.
     */
    public static class DataBean {

        private String step;
        private String stepCode;

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getStepCode() {
            return stepCode;
        }

        public void setStepCode(String stepCode) {
            this.stepCode = stepCode;
        }
    }
}
