/*
 * Mutable holder pairing a device number string and a device-parameter string with two int ids;
 * the getters and setters only read and write fields, so unset ints stay 0 and unset strings stay
 * null.
 */
package com.solrelin.wywl.wygateway.bean;

public class DeviceParamsBean {

    private String devNo;
    private String devParams;
    private int id;
    private int   homeId;


    public String getDevNo() {
        return devNo;
    }

    public String getDevParams() {
        return devParams;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setDevParams(String devParams) {
        this.devParams = devParams;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
