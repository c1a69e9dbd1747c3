package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A group of a gateway's sub-devices (by kind), with a drawable resource as its icon.
 */
public class ParentItemXYQBean {

    private String devTag;
    private int icon;
    private List<DeviceDateBean> data;

    public String getDevTag() {
        return devTag;
    }

    public void setDevTag(String devTag) {
        this.devTag = devTag;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<DeviceDateBean> getData() {
        return data;
    }

    public void setData(List<DeviceDateBean> data) {
        this.data = data;
    }
}
