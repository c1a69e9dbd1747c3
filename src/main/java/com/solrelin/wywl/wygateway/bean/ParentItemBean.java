package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A group of the device pick lists: the devices with one position tag (devTag), with the icon
 * and count shown on the group row.
 */
public class ParentItemBean {

    private String devTag;
    private String icon;
    private int num;
    private List<DeviceDateBean> data;

    public String getDevTag() {
        return devTag;
    }

    public void setDevTag(String devTag) {
        this.devTag = devTag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<DeviceDateBean> getData() {
        return data;
    }

    public void setData(List<DeviceDateBean> data) {
        this.data = data;
    }
}
