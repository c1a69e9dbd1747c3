/*
 * Pairs a float reading with a time held as text; the sole constructor takes both, so every
 * instance starts with the values passed in.
 */
package com.solrelin.wywl.wygateway.bean;

public class HeartRateBean {
    private float data;
    private String time;

    public HeartRateBean(float data, String time) {
        this.data = data;
        this.time = time;
    }

    public float getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(float data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
