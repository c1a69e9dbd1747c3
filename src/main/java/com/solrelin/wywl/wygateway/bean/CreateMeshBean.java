/*
 * Holds a list of NodesBean entries, each naming one node by BleConfig, Category, DevNo, DevTag,
 * Mac and MeshId strings, with no checks on any of them.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class CreateMeshBean {
    /**
     * Field names start with an uppercase letter while the accessors follow JavaBeans naming. A
     * field-based mapping sees Nodes, but the property seen through getNodes is nodes. Because the
     * lowercase setter parameters do not shadow these fields, the assignments need no this.
     */
    private List<NodesBean> Nodes;

    public List<NodesBean> getNodes() {
        return Nodes;
    }

    public void setNodes(List<NodesBean> nodes) {
        Nodes = nodes;
    }

    public static class NodesBean {

        private String BleConfig;
        private String Category;
        private String DevNo;
        private String DevTag;
        private String Mac;
        private String MeshId;

        public String getBleConfig() {
            return BleConfig;
        }

        public void setBleConfig(String bleConfig) {
            BleConfig = bleConfig;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getDevNo() {
            return DevNo;
        }

        public void setDevNo(String devNo) {
            DevNo = devNo;
        }

        public String getDevTag() {
            return DevTag;
        }

        public void setDevTag(String devTag) {
            DevTag = devTag;
        }

        public String getMac() {
            return Mac;
        }

        public void setMac(String mac) {
            Mac = mac;
        }

        public String getMeshId() {
            return MeshId;
        }

        public void setMeshId(String meshId) {
            MeshId = meshId;
        }
    }
}
