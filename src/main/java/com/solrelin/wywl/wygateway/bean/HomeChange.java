/*
 * Pairs a home name with an integer home id; the constructor sets both, and either setter replaces
 * one of them without checking the id or the name.
 */
package com.solrelin.wywl.wygateway.bean;

public class HomeChange {

    private String homename;
    private int homeid;

    public HomeChange(String homename, int homeid) {
        this.homename = homename;
        this.homeid = homeid;
    }

    public int getHomeid() {
        return homeid;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomeid(int homeid) {
        this.homeid = homeid;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

}
