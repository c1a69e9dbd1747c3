package com.solrelin.wywl.wygateway.bean;

/**
 * A device linked to (or offered for) a super panel, as listed on the panel's screens.
 */
public class GatewayChildBean {

    private String name;
    /**
     * The device number.
     */
    private String id;
    private String iconUrl;
    private String category;
    /**
     * Ticked in the pick list.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public GatewayChildBean(String name, String id, String iconUrl, String category) {
        this.name = name;
        this.id = id;
        this.iconUrl = iconUrl;
        this.category = category;
    }
}
