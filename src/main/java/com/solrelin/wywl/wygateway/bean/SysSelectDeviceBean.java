/*
 * Describes one device the user can pick for a scene panel key. The constructor fills name, devNo,
 * category and drawableUrl, and the check flag is the only state expected to change afterwards.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * A device offered for a scene panel key.
 */
public class SysSelectDeviceBean {

    private String name;
    private String devNo;
    private String category;
    private String drawableUrl;
    /**
     * check is not a constructor argument, so every new bean starts unticked (false). It changes
     * only through setCheck, which lets a pick list tick and untick rows without rebuilding them.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDrawableUrl() {
        return drawableUrl;
    }

    public void setDrawableUrl(String drawableUrl) {
        this.drawableUrl = drawableUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public SysSelectDeviceBean(String name, String devNo, String category, String drawableUrl) {
        this.name = name;
        this.devNo = devNo;
        this.category = category;
        this.drawableUrl = drawableUrl;
    }
}
