/*
 * Holds the account details handed over after a Weibo sign-in: access and refresh tokens, the
 * account's user id, and profile data such as nickname, avatar icon, gender and profile link.
 * Every field is a String that is stored and returned unchanged.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * The Weibo account a user signed in with, as the sign-in library exports it.
 */
public class WeiboData {

    private String token;
    /**
     * Named with an underscore, so its accessors are getRefresh_token and setRefresh_token.
     */
    private String refresh_token;
    private String userID;
    private String nickname;
    private String icon;
    /**
     * Gender as text; no fixed set of values is enforced here.
     */
    private String gender;
    private String snsUserUrl;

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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSnsUserUrl() {
        return snsUserUrl;
    }

    public void setSnsUserUrl(String snsUserUrl) {
        this.snsUserUrl = snsUserUrl;
    }
}
