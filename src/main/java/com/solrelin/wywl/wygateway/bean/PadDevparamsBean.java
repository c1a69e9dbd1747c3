/*
 * Models a parameter set with two integer codes, putType and type, and two lists. The devMap
 * entries each name a device target by category, icon, name, order and targetId. The map entries
 * each bind a target and gateway to an instruction, an action name and type, a typeKey and a
 * nested DataBean with an ability identity and parameter. Nothing links the two lists: entries are
 * kept in the order given, and no code here sorts by the order fields or checks that targetId
 * values match across lists.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class PadDevparamsBean {

    private int putType;
    private int type;
    /**
     * Both lists stay null until their setters run, and the references given are stored and
     * returned directly.
     */
    private List<DevMapBean> devMap;
    private List<MapBean> map;

    public int getPutType() {
        return putType;
    }

    public void setPutType(int putType) {
        this.putType = putType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DevMapBean> getDevMap() {
        return devMap;
    }

    public void setDevMap(List<DevMapBean> devMap) {
        this.devMap = devMap;
    }

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    public static class DevMapBean {

        private String category;
        private String icon;
        private String name;
        /**
         * An int, so an entry whose order was never set reads 0 and ties with any explicit 0.
         */
        private int order;
        private String targetId;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }

    public static class MapBean {

        private String category;
        /**
         * Refers to the DataBean nested inside MapBean, not to the DataBean classes of other beans
         * in this package.
         */
        private DataBean data;
        private String gatewayCategory;
        private String gatewayNo;
        private String instruction;
        private String name;
        private int order;
        private String targetId;
        /**
         * typeKey is a primitive int that defaults to 0, while gatewayNo and targetId are strings
         * kept exactly as set.
         */
        private int typeKey;
        private String actionName;
        private String actionType;
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getGatewayCategory() {
            return gatewayCategory;
        }

        public void setGatewayCategory(String gatewayCategory) {
            this.gatewayCategory = gatewayCategory;
        }

        public String getGatewayNo() {
            return gatewayNo;
        }

        public void setGatewayNo(String gatewayNo) {
            this.gatewayNo = gatewayNo;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public int getTypeKey() {
            return typeKey;
        }

        public void setTypeKey(int typeKey) {
            this.typeKey = typeKey;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        /**
         * Ability data carried by one map entry: a string identity and an optional integer
         * parameter.
         */
        public static class DataBean {
            private String abilityIdentity;

            /**
             * A boxed Integer, so it can be null when no parameter was given. Assigning
             * getAbilityParameter() to an int unboxes it and throws NullPointerException in that
             * case, so check for null before unboxing.
             */
            private Integer abilityParameter;

            public String getAbilityIdentity() {
                return abilityIdentity;
            }

            public void setAbilityIdentity(String abilityIdentity) {
                this.abilityIdentity = abilityIdentity;
            }

            public Integer getAbilityParameter() {
                return abilityParameter;
            }

            public void setAbilityParameter(Integer abilityParameter) {
                this.abilityParameter = abilityParameter;
            }
        }
    }
}
