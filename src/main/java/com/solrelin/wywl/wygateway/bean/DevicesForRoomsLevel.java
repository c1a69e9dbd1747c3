/*
 * Groups a titled list of devices with checked and shown flags, both false until set.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class DevicesForRoomsLevel {

    private boolean isChecked;
    private boolean isShow;
    private String title;
    private List<DeviceDateBean> devices;

    /**
     * Returns the stored list reference, which is null until setDevices runs.
     */
    public List<DeviceDateBean> getDevices() {
        return devices;
    }

    public String getTitle() {
        return title;
    }

    /**
     * isChecked and isIsChecked read the same field, and setChecked and setIsChecked both write
     * it, so either pair sees changes made through the other.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDevices(List<DeviceDateBean> devices) {
        this.devices = devices;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public void setShow(boolean show) {
        isShow    = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
