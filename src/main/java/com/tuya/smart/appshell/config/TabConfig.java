package com.tuya.smart.appshell.config;

/**
 * One tab of the app shell as configured: its name, the class of its ITabGetter, the url a click
 * opens instead of a page, and its page position (set when the tabs are built).
 */
public class TabConfig {
    public String name;
    public String tabGetter;
    public String url;
    public int index;
}
