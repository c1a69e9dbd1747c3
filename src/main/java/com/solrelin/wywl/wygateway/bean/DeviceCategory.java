/*
 * Wraps the list of device types offered for a custom device; each entry pairs a display name with
 * an icon string.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Device types offered for a custom device: {code,msg,data:[{name,icon}]}.
 */
public class DeviceCategory {

    private int code;
    private String msg;
    /**
     * Null until set, for example when the data key is absent, so check before looping.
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

    /**
     * Static, so an entry can be created without an outer DeviceCategory instance.
     */
    public static class DataBean {

        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
