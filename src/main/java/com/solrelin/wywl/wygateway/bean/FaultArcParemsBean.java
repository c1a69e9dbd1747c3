/*
 * Holds a single int silencing value, 0 until setSilencing is called.
 */
package com.solrelin.wywl.wygateway.bean;

public class FaultArcParemsBean {

    private int silencing;

    public int getSilencing() {
        return silencing;
    }

    public void setSilencing(int silencing) {
        this.silencing = silencing;
    }
}
