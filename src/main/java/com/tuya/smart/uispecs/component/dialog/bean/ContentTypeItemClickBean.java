/*
 * Holds the row data as two separate arrays, icon addresses and titles, stored as passed; nothing
 * here checks that their lengths agree.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Rows of an icon and a title to tap.
 */
public class ContentTypeItemClickBean extends AbsContentTypeViewBean {
    private String[] imageUri;
    private String[] titles;

    public String[] getImageUri() {
        return imageUri;
    }

    public void setImageUri(String[] imageUri) {
        this.imageUri = imageUri;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
