/*
 * Holds a response envelope whose data is a list of DataBean device records, each with addr,
 * chipId, category, icon, marketCode, name, puid, version and road counts. DataBean orders itself
 * by addr through compareTo, so a list of them can be sorted with Collections.sort. Its marketCode
 * getter turns a null field into an empty string the first time it is read.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

//控制器/被控器
public class ControllerBean {

    private int code;
    private int current;
    private Object errorcode;
    private String msg;
    private int total;
    private long unixtsms;
    /**
     * Null until setData is called. getData returns this same list, so sorting it in place
     * reorders the bean's own data.
     */
    private List<DataBean> data;

    public int getCode() {
        return this.code;
    }

    public int getCurrent() {
        return this.current;
    }

    public Object getErrorcode() {
        return this.errorcode;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getTotal() {
        return this.total;
    }

    public long getUnixtsms() {
        return this.unixtsms;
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

    public List<DataBean> getData() {
        return this.data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Natural order is by addr alone, so two records with the same addr compare as 0 even when
     * every other field differs.
     */
    public static class DataBean implements Comparable<DataBean> {

        /**
         * addedRoad and totalRoad are plain ints, with no link between them or to anything else in
         * this class.
         */
        private int addedRoad;
        private int addr;
        private String category;
        private String chipId;
        private String icon;
        private String marketCode;
        private String name;
        private String puid;
        private int totalRoad;
        private String version;

        /**
         * Returns the difference of the two addresses. With addr 3 here and 5 in o it returns -2,
         * so this record sorts first in ascending order; equal addresses give 0.
         */
        @Override
        public int compareTo(DataBean o) {
            return addr-o.addr;
        }

        public int getAddedRoad() {
            return this.addedRoad;
        }

        public int getAddr() {
            return this.addr;
        }

        public String getCategory() {
            return this.category;
        }

        public String getChipId() {
            return this.chipId;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getMarketCode() {
            // Replaces a null market code with an empty string and stores it, so this getter
            // writes the field. After the first call the field is non-null, and callers can use
            // string methods on the result without a null check.
            if (marketCode==null){
                marketCode="";
            }
            return this.marketCode;
        }

        public String getName() {
            return this.name;
        }

        public String getPuid() {
            return this.puid;
        }

        public int getTotalRoad() {
            return this.totalRoad;
        }

        public String getVersion() {
            return this.version;
        }

        public void setAddedRoad(int addedRoad) {
            this.addedRoad = addedRoad;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setChipId(String chipId) {
            this.chipId = chipId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Can set null again, in which case the next getMarketCode call replaces it once more.
         */
        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public void setTotalRoad(int totalRoad) {
            this.totalRoad = totalRoad;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
