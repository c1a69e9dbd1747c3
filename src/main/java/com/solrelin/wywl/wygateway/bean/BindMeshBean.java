/*
 * Holds four strings, GatewayCategory, GatewayNo, MeshNodeCategory and MeshNodeDevNo, each with a
 * plain getter and setter and no checks.
 */
package com.solrelin.wywl.wygateway.bean;

public class BindMeshBean {
    /**
     * Field names start with a capital letter while the accessors use get/set plus that name. Code
     * that maps by field name therefore sees GatewayCategory, not gatewayCategory.
     */
    private String GatewayCategory;

    private String GatewayNo;

    private String MeshNodeCategory;

    private String MeshNodeDevNo;

    public String getGatewayCategory() {
        return GatewayCategory;
    }

    public void setGatewayCategory(String GatewayCategory) {
        this.GatewayCategory = GatewayCategory;
    }

    public String getGatewayNo() {
        return GatewayNo;
    }

    public void setGatewayNo(String GatewayNo) {
        this.GatewayNo = GatewayNo;
    }

    public String getMeshNodeCategory() {
        return MeshNodeCategory;
    }

    public void setMeshNodeCategory(String MeshNodeCategory) {
        this.MeshNodeCategory = MeshNodeCategory;
    }

    public String getMeshNodeDevNo() {
        return MeshNodeDevNo;
    }

    public void setMeshNodeDevNo(String MeshNodeDevNo) {
        this.MeshNodeDevNo = MeshNodeDevNo;
    }
}
