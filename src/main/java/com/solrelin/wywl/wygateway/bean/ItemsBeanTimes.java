/*
 * Holds one timed schedule entry as plain values: begin and end actions, begin and end times,
 * day-of-week and month strings, a week detail, a header, a uid, and int type and enabled codes.
 * Each value is stored exactly as given, and nothing parses the times or the day and month
 * strings.
 */
package com.solrelin.wywl.wygateway.bean;

public class ItemsBeanTimes {
    private String actionBegin;

    /**
     * The spelling antionEnd is used by the field, its getter and its setter, so a field-based
     * mapper reads and writes the key "antionEnd", not "actionEnd".
     */
    private String antionEnd;

    private String daysOfWeek;

    /**
     * enabled is an int rather than a boolean, and it reads 0 when never set.
     */
    private int enabled;

    private String header;

    private String monthsOfYear;

    /**
     * Both times are strings, so nothing checks that they are well formed or that timeOfBegin
     * comes before timeOfEnd.
     */
    private String timeOfBegin;

    private String timeOfEnd;

    private int type;

    private String uid;

    private String weekDetail;

    public void setActionBegin(String actionBegin){
        this.actionBegin = actionBegin;
    }
    public String getActionBegin(){
        return this.actionBegin;
    }
    public void setAntionEnd(String antionEnd){
        this.antionEnd = antionEnd;
    }
    public String getAntionEnd(){
        return this.antionEnd;
    }
    public void setDaysOfWeek(String daysOfWeek){
        this.daysOfWeek = daysOfWeek;
    }
    public String getDaysOfWeek(){
        return this.daysOfWeek;
    }
    public void setEnabled(int enabled){
        this.enabled = enabled;
    }
    public int getEnabled(){
        return this.enabled;
    }
    public void setHeader(String header){
        this.header = header;
    }
    public String getHeader(){
        return this.header;
    }
    public void setMonthsOfYear(String monthsOfYear){
        this.monthsOfYear = monthsOfYear;
    }
    public String getMonthsOfYear(){
        return this.monthsOfYear;
    }
    public void setTimeOfBegin(String timeOfBegin){
        this.timeOfBegin = timeOfBegin;
    }
    public String getTimeOfBegin(){
        return this.timeOfBegin;
    }
    public void setTimeOfEnd(String timeOfEnd){
        this.timeOfEnd = timeOfEnd;
    }
    public String getTimeOfEnd(){
        return this.timeOfEnd;
    }
    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return this.type;
    }
    public void setUid(String uid){
        this.uid = uid;
    }
    public String getUid(){
        return this.uid;
    }
    public void setWeekDetail(String weekDetail){
        this.weekDetail = weekDetail;
    }
    public String getWeekDetail(){
        return this.weekDetail;
    }
}
