/*
 * Holds one room record: an int id, home id and category, plus name, image and creation-time
 * strings. The creation time is kept as raw text and never parsed, so its format is whatever was
 * set.
 */
package com.solrelin.wywl.wygateway.bean;

public class EditorRoomBean {

    private String createtime;
    private String roomImg;
    private String roomName;
    private int id;
    /**
     * category is an int here, unlike the string categories in the device beans, so it is compared
     * as a number.
     */
    private int category;
    private int homeId;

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

    /**
     * A nested holder with only an int id, defaulting to 0.
     */
    public static class DevicesBean {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
