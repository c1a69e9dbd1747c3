/*
 * Models a reply listing the gateways of a home: an envelope with status code, message and total
 * count around a list of DataBean device records. Each record holds identity, placement,
 * permission text, creation time, a VersionData status block and a flat list of AbilitiesBean
 * entries. All methods only read or assign fields; lists and nested objects are stored by
 * reference and stay null until set.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class GatewaysOfHome {

    private int code;
    private String msg;
    private int total;
    /**
     * Null until setData is called; total is stored on its own and is not checked against the size
     * of this list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Capitalised field with getBrand and setBrand accessors, so the bean property is brand
         * while the field is Brand.
         */
        private String Brand;
        private String category;
        /**
         * The creation time is kept as text; no parsing or format check happens here.
         */
        private String createTime;
        /**
         * The three permission values are Strings, not booleans, so callers compare text and get
         * null when a value was never set.
         */
        private String canDelete;
        private String canRead;
        private String canWrite;
        private String devName;
        private String devNo;
        /**
         * Here getDevParams returns String, matching the field, unlike GatewayDetailBean.DataBean
         * where it returns Object.
         */
        private String devParams;
        private int devType;
        private int homeId;
        private String icon;
        /**
         * id is an int here, while GatewaySeek.DataBean keeps id as a String.
         */
        private int id;
        private String marketCode;
        private String newVersion;
        private String productId;
        /**
         * A String in this record, while GatewayDetailBean.DataBean keeps roomId as an int, so a
         * room 7 arrives here as "7".
         */
        private String roomId;

        /**
         * Reads the abilities field declared further down; Java lets a method use a field declared
         * anywhere in the class body.
         */
        public List<AbilitiesBean> getAbilities() {
            return abilities;
        }

        public void setAbilities(List<AbilitiesBean> abilities) {
            this.abilities = abilities;
        }

        private String roomName;
        private States states;
        /**
         * Typed as the inner VersionData class rather than one of the version beans used by the
         * other replies.
         */
        private VersionData version;

        /**
         * Null until setAbilities is called; the given list is kept by reference, not copied.
         */
        private  List<AbilitiesBean>abilities;

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCanDelete() {
            return canDelete;
        }

        public void setCanDelete(String canDelete) {
            this.canDelete = canDelete;
        }

        public String getCanRead() {
            return canRead;
        }

        public void setCanRead(String canRead) {
            this.canRead = canRead;
        }

        public String getCanWrite() {
            return canWrite;
        }

        public void setCanWrite(String canWrite) {
            this.canWrite = canWrite;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getDevNo() {
            return devNo;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public String getDevParams() {
            return devParams;
        }

        public void setDevParams(String devParams) {
            this.devParams = devParams;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public States getStates() {
            return states;
        }

        public void setStates(States states) {
            this.states = states;
        }

        public VersionData getVersion() {
            return version;
        }

        public void setVersion(VersionData version) {
            this.version = version;
        }

        /**
         * Not static, so every instance is bound to an enclosing DataBean and must be created from
         * one, for example dataBean.new VersionData(); its fields are public, so code can change
         * them without the setters.
         */
        public class VersionData{
            public String category;
            /**
             * connected and time are Strings here, whereas the other version beans keep connected
             * as an int.
             */
            public String connected;
            public String devno;
            public String ip;
            public String time;
            public String version;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getConnected() {
                return connected;
            }

            public void setConnected(String connected) {
                this.connected = connected;
            }

            public String getDevno() {
                return devno;
            }

            public void setDevno(String devno) {
                this.devno = devno;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
        /**
         * A flat ability record with dataSpec and dataType text in place of the config and nested
         * option groups used by GatewayDetailBean's AbilitiesBean; the two classes are not
         * interchangeable.
         */
        public static class AbilitiesBean {

            private String abilityIdentity;
            private String abilityName;
            /**
             * abilityType and id are ints that read 0 until set.
             */
            private int abilityType;
            /**
             * dataSpec and dataType are stored as raw text; nothing here parses or validates them.
             */
            private String dataSpec;
            private String dataType;
            private int id;
            private String payloadTemplate;
            private String topicTemplate;

            public String getAbilityIdentity() {
                return abilityIdentity;
            }

            public void setAbilityIdentity(String abilityIdentity) {
                this.abilityIdentity = abilityIdentity;
            }

            public String getAbilityName() {
                return abilityName;
            }

            public void setAbilityName(String abilityName) {
                this.abilityName = abilityName;
            }

            public int getAbilityType() {
                return abilityType;
            }

            public void setAbilityType(int abilityType) {
                this.abilityType = abilityType;
            }

            public String getDataSpec() {
                return dataSpec;
            }

            public void setDataSpec(String dataSpec) {
                this.dataSpec = dataSpec;
            }

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPayloadTemplate() {
                return payloadTemplate;
            }

            public void setPayloadTemplate(String payloadTemplate) {
                this.payloadTemplate = payloadTemplate;
            }

            public String getTopicTemplate() {
                return topicTemplate;
            }

            public void setTopicTemplate(String topicTemplate) {
                this.topicTemplate = topicTemplate;
            }
        }


    }
}
