package com.solrelin.wywl.wygateway.bean;

/**
 * Reply of the add-device calls: {code,msg,data:device}. data goes on to the completion screen
 * as JSON ("json" extra), where name, room, icon and tag are set before the device is saved.
 */
public class AddDeviceSuccess {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String devNo;
        private String devName;
        private String category;
        private String categoryName;
        /**
         * Category of the gateway the device was added through, used when category comes back empty.
         */
        private String gatewayCategory;
        private String protoInfo;
        private String icon;
        private String devTag;
        private int roomId;
        private String roomName;

        public String getDevNo() {
            return devNo;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getGatewayCategory() {
            return gatewayCategory;
        }

        public void setGatewayCategory(String gatewayCategory) {
            this.gatewayCategory = gatewayCategory;
        }

        public String getProtoInfo() {
            return protoInfo;
        }

        public void setProtoInfo(String protoInfo) {
            this.protoInfo = protoInfo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDevTag() {
            return devTag;
        }

        public void setDevTag(String devTag) {
            this.devTag = devTag;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
