package com.solrelin.wywl.wygateway.bean;

/**
 * Monthly schedule of a leakage breaker (day of month, hour, minute), whether it is on, and its
 * scene id; handed to the schedule screen as JSON.
 */
public class W3ParaDate {

    private int dayOfMonth;
    private int hour;
    private int min;
    private boolean enabled;
    private int sceneId;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }
}
