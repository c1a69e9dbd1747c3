/*
 * Holds three strings, name, switch1 and switch2, each with a plain getter and setter and no
 * checks; each field is null until its setter runs.
 */
package com.solrelin.wywl.wygateway.bean;

public class ApadOnOffBean {

    private String name;
    private String switch1;
    private String switch2;

    public String getName() {
        return name;
    }

    public String getSwitch1() {
        return switch1;
    }

    public String getSwitch2() {
        return switch2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSwitch1(String switch1) {
        this.switch1 = switch1;
    }

    public void setSwitch2(String switch2) {
        this.switch2 = switch2;
    }
}
