/*
 * Carries a single reset flag, given at construction and changeable through setReset.
 */
package com.solrelin.wywl.wygateway.bean;

public class GatewayDetailEvent {
    private  boolean isReset;

    public GatewayDetailEvent(boolean isReset) {
        this.isReset = isReset;
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }
}
