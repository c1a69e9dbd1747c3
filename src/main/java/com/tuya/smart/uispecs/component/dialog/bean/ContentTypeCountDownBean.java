package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A count-down: its limits and time in seconds (-1 when unset), the dialog position it reports
 * with, whether it is counting and whether it starts counting at once.
 */
public class ContentTypeCountDownBean extends AbsContentTypeViewBean {
    private int maxTime = -1;
    private int minTime = -1;
    private int time = -1;
    private int position;
    private boolean counting;
    private boolean needStartCounting;

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCounting() {
        return counting;
    }

    public void setIsCounting(boolean counting) {
        this.counting = counting;
    }

    public boolean isNeedStartCounting() {
        return needStartCounting;
    }

    public void setNeedStartCounting(boolean needStartCounting) {
        this.needStartCounting = needStartCounting;
    }
}
