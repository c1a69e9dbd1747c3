/*
 * Models a gateway lookup reply: an envelope with status code, message and total count around one
 * DataBean describing a single gateway. That record covers identity, home and room placement,
 * network address, ownership flags and a nested VersionBean. Every method only reads or assigns
 * its field, so defaults stay in place until set: zero for numbers, false for flags, null for
 * strings and nested objects.
 */
package com.solrelin.wywl.wygateway.bean;

public class GatewaySeek {

    private int code;
    /**
     * A single record rather than a list, even though total is also carried; total is not tied to
     * data by any code here.
     */
    private DataBean data;
    private String msg;
    private int total;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested record; it shares many field names with GatewayDetailBean.DataBean but is a
     * separate class with some different types, such as id.
     */
    public static class DataBean {

        private String bindPhone;
        private String category;
        private String categoryName;
        private String devName;
        private String devNo;
        private int devType;
        private String gatewayCategory;
        private String gatewayNo;
        /**
         * homeId, roomId and ownerId are ints that read 0 when unset, so 0 cannot be told apart
         * from a missing value.
         */
        private int homeId;
        private String homeName;
        private String icon;
        /**
         * A String here, where GatewayDetailBean.DataBean uses int, so an id of 42 would be "42"
         * in this record.
         */
        private String id;
        /**
         * This record carries its own ip as well as the one inside version; nothing here keeps the
         * two in step.
         */
        private String ip;
        /**
         * The field is isMine and its getter is isMine(), so bean introspection names the property
         * mine, matching setMine, while field-based mapping uses isMine.
         */
        private boolean isMine;
        private String mac;
        private String marketCode;
        private String newVersion;
        /**
         * Separate from isMine; both booleans default to false, so an unset record reads as
         * neither mine nor owned.
         */
        private boolean owned;
        private int ownerId;
        private String protoInfo;
        private int roomId;
        private String roomName;
        /**
         * Held as a String, not a number, so any count must be parsed by the caller; null when
         * unset.
         */
        private String totalDevice;
        private String type;
        /**
         * Null until setVersion is called; the nested object is stored by reference, not copied.
         */
        private VersionBean version;

        public String getBindPhone() {
            return bindPhone;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getDevName() {
            return devName;
        }

        public String getDevNo() {
            return devNo;
        }

        public int getDevType() {
            return devType;
        }

        public String getGatewayCategory() {
            return gatewayCategory;
        }

        public String getGatewayNo() {
            return gatewayNo;
        }

        public int getHomeId() {
            return homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public String getMac() {
            return mac;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public String getProtoInfo() {
            return protoInfo;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTotalDevice() {
            return totalDevice;
        }

        public String getType() {
            return type;
        }

        public VersionBean getVersion() {
            return version;
        }

        public boolean isMine() {
            return isMine;
        }

        public boolean isOwned() {
            return owned;
        }

        public void setBindPhone(String bindPhone) {
            this.bindPhone = bindPhone;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public void setGatewayCategory(String gatewayCategory) {
            this.gatewayCategory = gatewayCategory;
        }

        public void setGatewayNo(String gatewayNo) {
            this.gatewayNo = gatewayNo;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        /**
         * Writes isMine; the parameter name mine follows the property name, not the field.
         */
        public void setMine(boolean mine) {
            isMine = mine;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public void setOwned(boolean owned) {
            this.owned = owned;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public void setProtoInfo(String protoInfo) {
            this.protoInfo = protoInfo;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setTotalDevice(String totalDevice) {
            this.totalDevice = totalDevice;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        /**
         * Same five fields as GatewayDetailBean.DataBean.VersionBean and as GatewayStateBean
         * without its timestamp, yet each is its own class, so values must be copied field by
         * field to move between them.
         */
        public static class VersionBean {

            private String category;
            /**
             * An int here, reading 0 when unset.
             */
            private int connected;
            private String devno;
            private String ip;
            private String version;

            public String getCategory() {
                return category;
            }

            public int getConnected() {
                return connected;
            }

            public String getDevno() {
                return devno;
            }

            public String getIp() {
                return ip;
            }

            public String getVersion() {
                return version;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setConnected(int connected) {
                this.connected = connected;
            }

            public void setDevno(String devno) {
                this.devno = devno;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
