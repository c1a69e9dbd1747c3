package com.solrelin.wywl.wygateway.bean;

/**
 * A time condition of a scene or linkage: at execTime (HH:mm, until expiredTime) on execDays
 * (digits 0-6, 0 is Sunday). execPeriod 10 once, 20 daily, 30 workdays, 40 custom
 * days; execEnabled 10 on, 20 off.
 */
public class TimeLinkagesBean {

    private String execTime;
    private String expiredTime;
    private String execDays;
    private int execPeriod;
    private int execEnabled;

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getExecDays() {
        return execDays;
    }

    public void setExecDays(String execDays) {
        this.execDays = execDays;
    }

    public int getExecPeriod() {
        return execPeriod;
    }

    public void setExecPeriod(int execPeriod) {
        this.execPeriod = execPeriod;
    }

    public int getExecEnabled() {
        return execEnabled;
    }

    public void setExecEnabled(int execEnabled) {
        this.execEnabled = execEnabled;
    }
}
