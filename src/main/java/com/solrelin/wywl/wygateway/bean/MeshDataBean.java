/*
 * Holds an immutable display entry whose icon comes either as an Integer or as a String iconUrl,
 * never both set at once.
 */
package com.solrelin.wywl.wygateway.bean;

public class MeshDataBean {
    public final Integer icon;
    public final String iconUrl;
    public final String title;
    public final String content;
    public final String unit;

    /**
     * A bare null as the first argument matches both constructors and does not compile; cast it to
     * Integer or String.
     */
    public MeshDataBean(Integer icon, String title, String content, String unit) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.unit = unit;
        this.iconUrl = null;
    }

    public MeshDataBean(String iconUrl, String title, String content, String unit) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.content = content;
        this.unit = unit;
        this.icon = null;
    }
}
