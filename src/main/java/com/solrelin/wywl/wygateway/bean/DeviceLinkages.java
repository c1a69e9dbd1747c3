/*
 * Plain data holder tying one device, by id, devNo and category, to its list of
 * AtttibuteConditionsBean entries; it does nothing beyond storing and returning these references.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class DeviceLinkages {

    private int id;
    private String devNo;
    private String category;
    /**
     * Null until setAtttibuteConditions is called; the getter returns the same list object that
     * was set.
     */
    private List<AtttibuteConditionsBean> atttibuteConditions;

    public List<AtttibuteConditionsBean> getAtttibuteConditions() {
        return atttibuteConditions;
    }

    public String getCategory() {
        return category;
    }

    public String getDevNo() {
        return devNo;
    }

    public int getId() {
        return id;
    }

    public void setAtttibuteConditions(List<AtttibuteConditionsBean> atttibuteConditions) {
        this.atttibuteConditions = atttibuteConditions;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setId(int id) {
        this.id = id;
    }


}
