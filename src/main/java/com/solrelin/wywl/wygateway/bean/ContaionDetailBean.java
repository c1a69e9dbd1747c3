/*
 * Holds one condition detail as plain fields; the nested DetailBean carries only the chosen option
 * index.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Detail of a linkage condition: a device and the attribute values that trigger it, or one
 * outside condition (type sunUpOrDown, airQuality, weatherCondition, temperature ... with the
 * chosen option index in detail).
 */
public class ContaionDetailBean {

    private int id;
    private String type;
    private String devNo;
    private String category;
    /**
     * Null until set; no empty list is made here, so check before looping.
     */
    private List<AtttibuteConditionsBean> atttibuteConditions;
    /**
     * Unlike the Object detail of ConditionsBean, this field is typed, so it can be filled as a
     * DetailBean directly with no conversion step.
     */
    private DetailBean detail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<AtttibuteConditionsBean> getAtttibuteConditions() {
        return atttibuteConditions;
    }

    public void setAtttibuteConditions(List<AtttibuteConditionsBean> atttibuteConditions) {
        this.atttibuteConditions = atttibuteConditions;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * A static nested class, so it can be built without an outer instance. Its int index reads 0
     * when never set, which cannot be told apart from a real 0.
     */
    public static class DetailBean {

        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
