/*
 * Describes one gateway by category and number together with a list of mesh nodes, each named by
 * its own category and device number; accessors only read or assign fields.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class HandlerMeshGatewayBean {

    /**
     * Fields are capitalised while accessors follow bean naming, so field-based mapping sees
     * GatewayNo but property-based mapping sees gatewayNo.
     */
    private String GatewayCategory;
    private String GatewayNo;
    /**
     * Null until setNodes is called; the list is kept by reference.
     */
    private List<NodesBean> Nodes;

    public String getGatewayCategory() {
        return GatewayCategory;
    }

    public String getGatewayNo() {
        return GatewayNo;
    }

    public List<NodesBean> getNodes() {
        return Nodes;
    }

    public void setGatewayCategory(String GatewayCategory) {
        this.GatewayCategory = GatewayCategory;
    }

    public void setGatewayNo(String GatewayNo) {
        this.GatewayNo = GatewayNo;
    }

    public void setNodes(List<NodesBean> Nodes) {
        this.Nodes = Nodes;
    }

    public static class NodesBean {

        private String MeshNodeCategory;
        private String MeshNodeDevNo;

        public String getMeshNodeCategory() {
            return MeshNodeCategory;
        }

        public String getMeshNodeDevNo() {
            return MeshNodeDevNo;
        }

        public void setMeshNodeCategory(String MeshNodeCategory) {
            this.MeshNodeCategory = MeshNodeCategory;
        }

        public void setMeshNodeDevNo(String MeshNodeDevNo) {
            this.MeshNodeDevNo = MeshNodeDevNo;
        }
    }
}
