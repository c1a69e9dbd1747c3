/*
 * Plain data holder for a result made of a code, a msg string, a total count, a long unixtsms
 * value and a list of DataBean groups. Each DataBean carries a type, its own StepBean values and a
 * list of SubsBean, and each SubsBean carries a type and StepBean values, so StepBean lists sit at
 * two levels of nesting. Nothing is validated or copied: setters store the given references and
 * getters hand them back, so a caller that edits a returned list edits this object.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class DeviceClassStep {

    private long unixtsms;
    private int total;
    private int code;
    private String msg;
    /**
     * Null until setData is called; the same holds for every list field in the nested classes,
     * none of which has an initializer.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

    public static class DataBean {

        private String type;
        private List<SubsBean> subs;
        private List<StepBean> values;

        public List<SubsBean> getSubs() {
            return subs;
        }

        public String getType() {
            return type;
        }

        public List<StepBean> getValues() {
            return values;
        }

        public void setSubs(List<SubsBean> subs) {
            this.subs = subs;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValues(List<StepBean> values) {
            this.values = values;
        }

        public static class SubsBean {

            private String type;
            private List<StepBean> values;

            public String getType() {
                return type;
            }

            public List<StepBean> getValues() {
                return values;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValues(List<StepBean> values) {
                this.values = values;
            }
        }
    }
}
