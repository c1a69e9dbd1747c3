/*
 * Holds one row of the panel list: the same device fields as PanelKeyBean.ItemsDTO, plus a display
 * name for the key index and a link back to a PanelKeyBean. PanelAdapter reads name, room, number,
 * icon and key index name from it when binding a row.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean;

public class PanelLinkBean {

    private String devName;
    private String devNo;
    private String icon;
    /**
     * Boxed, so it is null when never set.
     */
    private Integer keyIndex;
    private String roomName;
    private Integer vendorId;

    /**
     * Shown before the device number, separated by a bar, when it is not empty.
     */
    private String keyIndexName;
    private PanelKeyBean panelKeyBean;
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

    public String getKeyIndexName() {
        return keyIndexName;
    }

    public PanelKeyBean getPanelKeyBean() {
        return panelKeyBean;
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

    public void setKeyIndexName(String keyIndexName) {
        this.keyIndexName = keyIndexName;
    }

    public void setPanelKeyBean(PanelKeyBean panelKeyBean) {
        this.panelKeyBean = panelKeyBean;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }
}
