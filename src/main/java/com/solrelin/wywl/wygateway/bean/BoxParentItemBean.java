/*
 * Groups a list of DeviceDateBean entries under a device tag and an icon, with a separate count.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class BoxParentItemBean {
    private String devTag;
    /**
     * Stored on its own and never computed from data, so it can disagree with data.size() unless
     * whoever fills this bean keeps both in step.
     */
    private int num;
    private String icon;
    private List<DeviceDateBean> data;

    public String getDevTag() {
        return devTag;
    }
    public void setDevTag(String devTag) {
        this.devTag = devTag;
    }
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public List<DeviceDateBean> getData() {
        return data;
    }
    public void setData(List<DeviceDateBean> data) {
        this.data = data;
    }



}
