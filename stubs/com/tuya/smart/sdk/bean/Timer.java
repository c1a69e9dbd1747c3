// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.bean;

/**
 * One timer of a task: loops is seven 0/1 days from Sunday, time "HH:mm", value the dps JSON to
 * publish, status 1 on / 0 off.
 */
public class Timer {
    private String timerId;
    private String loops;
    private String time;
    private String value;
    private int status;
    private String remark;
    private boolean appPush;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public void setAppPush(boolean appPush) {
        this.appPush = appPush;
    }
}
