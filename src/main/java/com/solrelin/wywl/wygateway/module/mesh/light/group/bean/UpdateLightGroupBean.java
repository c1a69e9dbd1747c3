/*
 * Gathers the fields of a light-group update: room id and name, group name, icon, address, device
 * number, gateway number and category, and an array of light device numbers. Every field has a
 * plain getter and setter with no checks, so each one is null until it is set.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.bean;

public class UpdateLightGroupBean {
    /**
     * Held as a String here, while LinkPanelBean stores its room id as an int.
     */
    private String roomId;
    private String name;
    private String icon;
    private String roomName;
    private String address;
    private String devNo;
    /**
     * setLightDevNoList stores the caller's array itself and getLightDevNoList returns that same
     * array, so the caller and the bean share one array.
     */
    private Object[] lightDevNoList;
    private String gatewayNo;
    private String gatewayCategory;

    public String getAddress() {
        return address;
    }

    public String getDevNo() {
        return devNo;
    }

    public String getGatewayCategory() {
        return gatewayCategory;
    }

    public String getGatewayNo() {
        return gatewayNo;
    }

    public String getIcon() {
        return icon;
    }

    public Object[] getLightDevNoList() {
        return lightDevNoList;
    }

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setGatewayCategory(String gatewayCategory) {
        this.gatewayCategory = gatewayCategory;
    }

    public void setGatewayNo(String gatewayNo) {
        this.gatewayNo = gatewayNo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLightDevNoList(Object[] lightDevNoList) {
        this.lightDevNoList = lightDevNoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
