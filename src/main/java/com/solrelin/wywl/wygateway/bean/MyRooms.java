/*
 * Models a room list result: an outer holder with code, message, total and a list of room DataBean
 * entries, each carrying its own list of DevicesBean entries, which gives a two-level
 * room-to-device tree. Besides the values it is given, each room keeps an isSelect flag that is
 * false on construction and that callers can toggle. All three classes implement Serializable, so
 * a whole tree can go through Java serialization. That only succeeds when the lists and any values
 * held in the Object-typed fields are serializable at runtime; otherwise a
 * NotSerializableException is thrown.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping members changes it, and earlier serialized instances then fail to deserialize with
 * InvalidClassException.
 */
public class MyRooms  implements Serializable {

    private int code;
    private String msg;
    private int total;
    /**
     * Stored and returned as the same reference setData received. It stays null until set.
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

    public static class DataBean implements Serializable{
        /**
         * Starts false on every new room and changes only through setSelect. The
         * isSelect/setSelect pair exposes it as the bean property select.
         */
        private boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        private int category;
        private String createtime;
        /**
         * The room's homeId and each device's homeId are separate fields, and nothing here checks
         * that they agree.
         */
        private int homeId;
        private int id;
        private String roomImg;
        private String roomName;
        private String selectedThumb;
        private String thumb;
        /**
         * The devices nested under this room. Null until setDevices is called.
         */
        private List<DevicesBean> devices;

        public int getCategory() {
            return category;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getHomeId() {
            return homeId;
        }

        public int getId() {
            return id;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getSelectedThumb() {
            return selectedThumb;
        }

        public String getThumb() {
            return thumb;
        }

        public List<DevicesBean> getDevices() {
            return devices;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRoomImg(String roomImg) {
            this.roomImg = roomImg;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setSelectedThumb(String selectedThumb) {
            this.selectedThumb = selectedThumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setDevices(List<DevicesBean> devices) {
            this.devices = devices;
        }

        /**
         * One device inside a room. It holds its own roomId and roomName, and nothing here keeps
         * them in line with the enclosing room's id and roomName.
         */
        public static class DevicesBean implements Serializable{

            /**
             * brand, brandCN, categoryName and roomName are typed Object, so they can hold null or
             * a nested value of any shape and need a runtime type check before use.
             */
            private Object brand;
            private Object brandCN;
            private String category;
            private Object categoryName;
            private String devName;
            private String devNo;
            /**
             * devParams is Object here, whereas OpenLive.DataBean keeps a field of the same name
             * as a String, so code that moves values between the two must convert them.
             */
            private Object devParams;
            private String devTag;
            /**
             * devType is an int and category a String. Both are carried as given, and devType
             * reads 0 when it was never set.
             */
            private int devType;
            private String gatewayCategory;
            private String gatewayNo;
            private int homeId;
            private String icon;
            private int id;
            private int ownerId;
            private int productId;
            private int roomId;
            private Object roomName;

            public Object getBrand() {
                return brand;
            }

            public Object getBrandCN() {
                return brandCN;
            }

            public String getCategory() {
                return category;
            }

            public Object getCategoryName() {
                return categoryName;
            }

            public String getDevName() {
                return devName;
            }

            public String getDevNo() {
                return devNo;
            }

            public Object getDevParams() {
                return devParams;
            }

            public String getDevTag() {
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

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public int getProductId() {
                return productId;
            }

            public int getRoomId() {
                return roomId;
            }

            public Object getRoomName() {
                return roomName;
            }

            public void setBrand(Object brand) {
                this.brand = brand;
            }

            public void setBrandCN(Object brandCN) {
                this.brandCN = brandCN;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCategoryName(Object categoryName) {
                this.categoryName = categoryName;
            }

            public void setDevName(String devName) {
                this.devName = devName;
            }

            public void setDevNo(String devNo) {
                this.devNo = devNo;
            }

            public void setDevParams(Object devParams) {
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

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setRoomName(Object roomName) {
                this.roomName = roomName;
            }
        }
    }
}
