/*
 * Describes one device action by category, devNo, id, an order value and a list of
 * ActionParamsBean parameters.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class DeviceActionsBean {
    /**
     * Null until setActionParams is called. The getter returns this same list.
     */
    private List<ActionParamsBean> actionParams;
    private String category;
    private String devNo;
    private int id;
    /**
     * Only stored here. Nothing in this class sorts by order or checks for duplicates, so callers
     * must arrange entries themselves.
     */
    private int order;

    public List<ActionParamsBean> getActionParams() {
        return actionParams;
    }

    public void setActionParams(List<ActionParamsBean> actionParams) {
        this.actionParams = actionParams;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
