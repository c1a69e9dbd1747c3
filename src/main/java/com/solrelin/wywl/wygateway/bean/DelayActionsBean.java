package com.solrelin.wywl.wygateway.bean;

/**
 * A delay step of a scene or linkage: wait seconds before the next action (order = position).
 */
public class DelayActionsBean {

    private int order;
    private int seconds;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
