/*
 * Carries three camera settings, defense, isEncrypt and openlive, each kept as a String rather
 * than a boolean, so callers compare text and no parsing or checking happens here.
 */
package com.solrelin.wywl.wygateway.bean;

public class CameraParemsBean {
    private String defense;
    private String isEncrypt;
    private String openlive;

    public String getDefense() {
        return defense;
    }

    public void setDefense(String defense) {
        this.defense = defense;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getOpenlive() {
        return openlive;
    }

    public void setOpenlive(String openlive) {
        this.openlive = openlive;
    }
}
