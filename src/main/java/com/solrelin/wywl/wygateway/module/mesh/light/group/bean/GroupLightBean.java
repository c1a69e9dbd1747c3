/*
 * Holds one light group or light row for the adapters: category, device name, device number, room
 * name, group name, address, icon, device count, two flags and an array of device numbers.
 * GroupWithLightAdapter reads devName, roomName, devNo and icon. LightGroupAdapter reads name,
 * deviceCount, icon and hasTargetDevice.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.bean;

public class GroupLightBean {

    private String category;
    private String devName;
    private String devNo;
    private String roomName;

    private String name;
    private String address;
    private String icon;
    /**
     * Kept as a String, although LightGroupAdapter parses it as an int when it binds the row.
     */
    private String deviceCount;
    private boolean hasUsable;
    /**
     * When true, LightGroupAdapter shows the unsubscribe button and hides the subscribe button.
     */
    private boolean hasTargetDevice;///是否已经存在对应的设备


    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevNo() {
        return devNo;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the array field itself, so element changes made by a caller show up in this bean.
     */
    public Object[] getLightDevNoList() {
        return lightDevNoList;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isHasTargetDevice() {
        return hasTargetDevice;
    }

    public boolean isHasUsable() {
        return hasUsable;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setHasUsable(boolean hasUsable) {
        this.hasUsable = hasUsable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    private Object[] lightDevNoList;
}
