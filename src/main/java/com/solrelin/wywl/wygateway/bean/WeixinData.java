/*
 * Holds the account details handed over after a WeChat sign-in: access and refresh tokens, the
 * openid and unionid identifiers, and profile data of nickname, avatar icon and location. Every
 * field is a String kept exactly as set, with no checks.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * The WeChat account a user signed in with, as the sign-in library exports it.
 */
public class WeixinData {

    private String token;
    private String refresh_token;
    /**
     * openid and unionid are two separate identifiers kept side by side; nothing here ties one to
     * the other.
     */
    private String openid;
    private String unionid;
    private String nickname;
    private String icon;
    /**
     * City, province and country are free text, each independent of the others and possibly null.
     */
    private String city;
    private String province;
    private String country;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
