/*
 * Holds an int work mode, an int set time and a list of integer period temperatures; getPeriodtemp
 * returns the stored list itself, which is null until set.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class FHTDevparamsConfig {

    private int workmode;
    private int settime;
    private List<Integer> periodtemp;

    public List<Integer> getPeriodtemp() {
        return periodtemp;
    }

    public int getSettime() {
        return settime;
    }

    public int getWorkmode() {
        return workmode;
    }

    public void setPeriodtemp(List<Integer> periodtemp) {
        this.periodtemp = periodtemp;
    }

    public void setSettime(int settime) {
        this.settime = settime;
    }

    public void setWorkmode(int workmode) {
        this.workmode = workmode;
    }
}
