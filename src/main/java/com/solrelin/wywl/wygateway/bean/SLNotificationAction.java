/*
 * Holds one notice step as four plain values: its place in the action order, the receiving user's
 * id, and the title and text. Setters store what they get, and nothing checks them.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * A "notify me" step of a linkage, sent to the given user.
 */
public class SLNotificationAction {

    private int order;
    /**
     * userId is an int, so an unset receiver reads 0.
     */
    private int userId;
    private String notifyTitle;
    private String notifyContent;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }
}
