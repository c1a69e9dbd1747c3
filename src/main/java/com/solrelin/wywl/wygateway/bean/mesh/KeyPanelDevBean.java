package com.solrelin.wywl.wygateway.bean.mesh;

import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import java.util.ArrayList;
import java.util.List;

/**
 * What the keys of a mesh scene panel do, kept as JSON in the panel's params (keyParams).
 * putType 0: mounted horizontally, 1: vertically.
 */
public class KeyPanelDevBean {

    private int putType;
    private List<MapBean> map = new ArrayList<>();

    public int getPutType() {
        return putType;
    }

    public void setPutType(int putType) {
        this.putType = putType;
    }

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    /**
     * One key: actionType 1 runs the scene sceneId, 2 sends a device action (targetId, category,
     * instruction, data). order is the key's number.
     */
    public static class MapBean {

        public int sceneId;
        private int order;
        private int actionType;
        private String actionName;
        private String instruction;
        private String targetId;
        private String category;
        private List<ActionParamsBean> data;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<ActionParamsBean> getData() {
            return data;
        }

        public void setData(List<ActionParamsBean> data) {
            this.data = data;
        }

        /**
         * Entries of the same key (order) are equal, so a key keeps one entry in the map.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MapBean)) {
                return false;
            }
            return order == ((MapBean) o).order;
        }

        @Override
        public int hashCode() {
            return order;
        }
    }
}
