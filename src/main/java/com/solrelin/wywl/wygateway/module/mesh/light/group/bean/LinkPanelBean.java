/*
 * Describes one panel with an id, name, icon, address, room id and numeric type, plus a list of
 * ItemsBean entries that each pair a device number with a key index. Each field is exposed by a
 * plain getter and setter. getItems returns the list field itself, so a caller that changes it
 * changes the bean, and it stays null until setItems is called.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.bean;

import java.util.List;

public class LinkPanelBean {

    private String address;
    private String icon;
    private int id;
    private String name;
    private int roomId;
    private int type;
    private List<ItemsBean> items;

    public String getAddress() {
        return address;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared static, so entries can be created without a LinkPanelBean instance. keyIndex is 0
     * until it is set.
     */
    public static class ItemsBean {

        private String devNo;
        private int keyIndex;

        public String getDevNo() {
            return devNo;
        }

        public int getKeyIndex() {
            return keyIndex;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public void setKeyIndex(int keyIndex) {
            this.keyIndex = keyIndex;
        }
    }
}
