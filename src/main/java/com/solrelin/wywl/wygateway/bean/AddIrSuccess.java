/*
 * Wraps one DataBean record in data with status code, msg, errorcode and counters total, current
 * and unixtsms. DataBean is a flat set of string and int fields such as devName, devNo, homeId,
 * roomId and gatewayNo. It also has a cmdList of CmdListBean entries, each a pair of cmd and code
 * strings. All three classes are plain property holders whose getters return the stored field as
 * is, though two DataBean getters widen their declared return type to Object. Static nesting lets
 * DataBean and CmdListBean be built without an enclosing instance.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class AddIrSuccess {

    private int code;
    private int current;
    /**
     * One record, not a list; null until setData runs.
     */
    private DataBean data;
    /**
     * Typed Object so any value or null is kept; check its type before casting.
     */
    private Object errorcode;
    private String msg;
    private int total;
    private long unixtsms;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public DataBean getData() {
        return data;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public static class DataBean {

        /**
         * Capitalized like ModelCode, unlike the other fields. getBrand and setBrand are its
         * accessors, so code that maps by field name sees Brand, not brand.
         */
        private String Brand;
        private String category;
        private String categoryName;
        private String devName;
        private String devNo;
        private String devParams;
        private String devTag;
        /**
         * Primitive ints such as devType, homeId, id, ownerId and roomId read 0 until set, so 0
         * cannot be told apart from an unset value.
         */
        private int devType;
        private String gatewayCategory;
        private String gatewayNo;
        private int homeId;
        private String homeName;
        private String icon;
        private int id;
        /**
         * Capitalized and typed int; getModelCode and setModelCode read and write it, and it reads
         * 0 until set.
         */
        private int ModelCode;
        private int ownerId;
        private String protoInfo;
        private int roomId;
        private String roomName;
        /**
         * Stored and returned by reference, null until setCmdList is called; each element is a
         * CmdListBean.
         */
        private List<CmdListBean> cmdList;

        public String getBrand() {
            return Brand;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Declared to return Object though the field and setCategoryName use String. Callers get a
         * String or null and must cast to use String methods.
         */
        public Object getCategoryName() {
            return categoryName;
        }

        public String getDevName() {
            return devName;
        }

        public String getDevNo() {
            return devNo;
        }

        public String getDevParams() {
            return devParams;
        }

        /**
         * Like getCategoryName, returns the String field typed as Object, so a cast is needed for
         * String use.
         */
        public Object getDevTag() {
            return devTag;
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

        public int getId() {
            return id;
        }

        public int getModelCode() {
            return ModelCode;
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

        public List<CmdListBean> getCmdList() {
            return cmdList;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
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

        public void setDevParams(String devParams) {
            this.devParams = devParams;
        }

        public void setDevTag(String devTag) {
            this.devTag = devTag;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setModelCode(int ModelCode) {
            this.ModelCode = ModelCode;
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

        public void setCmdList(List<CmdListBean> cmdList) {
            this.cmdList = cmdList;
        }

        /**
         * Each entry pairs a cmd string with a code string; no check ties the two together or
         * rejects null.
         */
        public static class CmdListBean {

            private String cmd;
            private String code;

            public String getCmd() {
                return cmd;
            }

            public String getCode() {
                return code;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
