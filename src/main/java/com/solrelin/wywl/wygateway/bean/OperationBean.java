/*
 * Wraps one page of a device's operation log; each entry is a set of strings plus a numeric
 * timestamp.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One page of a device's operation log: {code,msg,data:[entry]}.
 */
public class OperationBean {

    private int code;
    private String msg;
    /**
     * Null until set; check before looping.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Plain text; nothing here limits it to known values.
         */
        private String type;
        private String name;
        private String position;
        private String detail;
        /**
         * Seconds since 1970.
         */
        private long time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        /**
         * Returns seconds, while java.util.Date and System.currentTimeMillis count milliseconds,
         * so multiply by 1000L first: 1600000000 s becomes 1600000000000 ms. The long type keeps
         * that product from overflowing, since an int tops out near 2.1 billion.
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
