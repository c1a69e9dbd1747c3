/*
 * Holds a response envelope whose data is a list of DataBean rows, each describing one model by
 * brandCN and brandEN fields, a category, a model name and a model code. The outer code, msg,
 * total and unixtsms sit beside the list and are set independently of it. Nothing here checks
 * total against the list length or the contents of any row.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class BrandsBean {

    private int code;
    private String msg;
    private int total;
    private long unixtsms;
    /**
     * Null until setData is called. getData hands back this same list, so changes made through it
     * show up in this bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row per model. modelCode and model are separate strings, so nothing keeps them
     * consistent with each other.
     */
    public static class DataBean {

        private String brandCN;
        private String brandEN;
        private String category;
        private String model;
        private String modelCode;

        public String getBrandCN() {
            return brandCN;
        }

        public void setBrandCN(String brandCN) {
            this.brandCN = brandCN;
        }

        public String getBrandEN() {
            return brandEN;
        }

        public void setBrandEN(String brandEN) {
            this.brandEN = brandEN;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }
    }
}
