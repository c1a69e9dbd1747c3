/*
 * Stores the four text values of one shortcut request (source panel number, key category, name and
 * icon) with matching getters and setters and no checks.
 */
package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * A shortcut to create: the panel (sourceDevNo), which key (lnkCategory LNLNK1/LNLNK2), and
 * its name and icon.
 */
public class KeyPostItemBean {

    private String sourceDevNo;
    /**
     * Kept as free text; the setter accepts any string, not only the two categories named above.
     */
    private String lnkCategory;
    private String lnkName;
    private String icon;

    public String getSourceDevNo() {
        return sourceDevNo;
    }

    public void setSourceDevNo(String sourceDevNo) {
        this.sourceDevNo = sourceDevNo;
    }

    public String getLnkCategory() {
        return lnkCategory;
    }

    public void setLnkCategory(String lnkCategory) {
        this.lnkCategory = lnkCategory;
    }

    public String getLnkName() {
        return lnkName;
    }

    public void setLnkName(String lnkName) {
        this.lnkName = lnkName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
