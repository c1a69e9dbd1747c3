package com.solrelin.wywl.wygateway.bean;

/**
 * Event: how many devices the home page lists.
 */
public class HomeDeviceNum {

    private int num;

    public int getNum() {
        return num;
    }

    public HomeDeviceNum(int num) {
        this.num = num;
    }
}
