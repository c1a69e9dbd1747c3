package com.solrelin.wywl.wygateway.bean;

/**
 * Event from the web page bridge: the page asked for the current home.
 */
public class HtmlBean {
}
