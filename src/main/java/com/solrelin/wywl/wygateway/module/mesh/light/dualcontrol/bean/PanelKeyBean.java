/*
 * Models a panel record with address, icon, id, name, room id and type, plus a list of ItemsDTO
 * entries. Each entry describes a device with name, number, icon, key index, room name and vendor
 * id. Boxed Integer fields are null when unset, so callers that unbox them need a check. ItemsDTO
 * equality and hashing use only devNo, so two entries with the same device number count as one in
 * sets, maps and List.contains or remove.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean;

import java.util.List;
import java.util.Objects;

public class PanelKeyBean {

    private String address;
    private String icon;
    /**
     * Integer rather than int, so an unset value reads as null.
     */
    private Integer id;
    private String name;
    private Integer roomId;
    private Integer type;
    private List<ItemsDTO> items;

    public String getAddress() {
        return address;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the held list itself, so changes made through it alter this bean. It stays null
     * until set.
     */
    public List<ItemsDTO> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public Integer getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public static class ItemsDTO {

        private String devName;
        private String devNo;
        private String icon;
        private Integer keyIndex;
        private String roomName;
        private Integer vendorId;

        public String getDevName() {
            return devName;
        }

        public String getDevNo() {
            return devNo;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getKeyIndex() {
            return keyIndex;
        }

        public String getRoomName() {
            return roomName;
        }

        public Integer getVendorId() {
            return vendorId;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKeyIndex(Integer keyIndex) {
            this.keyIndex = keyIndex;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setVendorId(Integer vendorId) {
            this.vendorId = vendorId;
        }

        /**
         * Compares devNo alone with Objects.equals. Two entries with null devNo are equal, and
         * entries that differ only in keyIndex or name are treated as duplicates.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemsDTO)) return false;
            ItemsDTO itemsDTO = (ItemsDTO) o;
            return Objects.equals(devNo, itemsDTO.devNo);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(devNo);
        }
    }
}
