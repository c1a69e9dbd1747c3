/*
 * Models a result that carries one device record: an outer holder with code, message and total,
 * plus a single DataBean. The DataBean holds the device's identifiers, names, category strings,
 * gateway number and category, home, room, owner and product ids, icon, model and a devParams
 * string. The class only stores values through getter and setter pairs and applies no checks.
 */
package com.solrelin.wywl.wygateway.bean;

public class OpenLive {

    private int code;
    private String msg;
    private int total;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Fields here start with a capital letter, except devParams, while the accessors use the
         * usual camel-case names. A tool that binds by field name sees Brand, DevNo and so on,
         * whereas JavaBean introspection through the accessors reports brand, devNo and the rest,
         * so renaming either side changes which names bind.
         */
        private Object Brand;
        private String Category;
        private String Createtime;
        private String DevName;
        /**
         * DevNo and GatewayNo are strings, so leading zeros or letters in them are kept exactly as
         * set.
         */
        private String DevNo;
        private String DevTag;
        /**
         * DevType, HomeId, Id, OwnerId, ProductId and RoomId are primitive ints, so a value never
         * set reads back as 0 rather than null.
         */
        private int DevType;
        private String GatewayCategory;
        private String GatewayNo;
        private int HomeId;
        private String Icon;
        private int Id;
        /**
         * Brand and Model are typed Object and may be null or any shape. Check the runtime type
         * before casting.
         */
        private Object Model;
        private int OwnerId;
        private int ProductId;
        private int RoomId;
        /**
         * A String here, while MyRooms.DevicesBean keeps devParams as Object, so values copied
         * between the two types need converting.
         */
        private String devParams;

        public Object getBrand() {
            return Brand;
        }

        public String getCategory() {
            return Category;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public String getDevName() {
            return DevName;
        }

        public String getDevNo() {
            return DevNo;
        }

        public String getDevParams() {
            return devParams;
        }

        public String getDevTag() {
            return DevTag;
        }

        public int getDevType() {
            return DevType;
        }

        public String getGatewayCategory() {
            return GatewayCategory;
        }

        public String getGatewayNo() {
            return GatewayNo;
        }

        public int getHomeId() {
            return HomeId;
        }

        public String getIcon() {
            return Icon;
        }

        public int getId() {
            return Id;
        }

        public Object getModel() {
            return Model;
        }

        public int getOwnerId() {
            return OwnerId;
        }

        public int getProductId() {
            return ProductId;
        }

        public int getRoomId() {
            return RoomId;
        }

        public void setBrand(Object Brand) {
            this.Brand = Brand;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public void setCreatetime(String Createtime) {
            this.Createtime = Createtime;
        }

        public void setDevName(String DevName) {
            this.DevName = DevName;
        }

        public void setDevNo(String DevNo) {
            this.DevNo = DevNo;
        }

        public void setDevParams(String devParams) {
            this.devParams = devParams;
        }

        public void setDevTag(String DevTag) {
            this.DevTag = DevTag;
        }

        public void setDevType(int DevType) {
            this.DevType = DevType;
        }

        public void setGatewayCategory(String GatewayCategory) {
            this.GatewayCategory = GatewayCategory;
        }

        public void setGatewayNo(String GatewayNo) {
            this.GatewayNo = GatewayNo;
        }

        public void setHomeId(int HomeId) {
            this.HomeId = HomeId;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setModel(Object Model) {
            this.Model = Model;
        }

        public void setOwnerId(int OwnerId) {
            this.OwnerId = OwnerId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public void setRoomId(int RoomId) {
            this.RoomId = RoomId;
        }
    }
}
