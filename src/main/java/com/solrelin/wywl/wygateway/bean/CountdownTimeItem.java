package com.solrelin.wywl.wygateway.bean;

public class CountdownTimeItem {
    private String eventId;
    /**
     * starttime and timespan are ints that default to 0. The class does no arithmetic on them, so
     * any end time has to be computed by the caller.
     */
    private int starttime;
    private String status;
    private int timespan;
    private String todo;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTimespan() {
        return timespan;
    }

    public void setTimespan(int timespan) {
        this.timespan = timespan;
    }

    public String getTodo() {
        return todo;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }
}
