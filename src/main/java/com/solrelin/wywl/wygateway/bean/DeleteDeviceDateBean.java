/*
 * Identifies one device by category, devNo and an int id, each stored and returned exactly as
 * given.
 */
package com.solrelin.wywl.wygateway.bean;

public class DeleteDeviceDateBean {
    private String category;
    private String devNo;
    /**
     * Primitive int, so an unset id reads 0.
     */
    private int id;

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
}
