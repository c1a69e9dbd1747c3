/*
 * Holds the choosable image addresses and whether they are tinted. The array is kept as the very
 * object passed in, not a copy.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Images to choose one from (by address), optionally tinted.
 */
public class ContentTypeChooseImageBean extends AbsContentTypeViewBean {
    private String[] imageUris;
    /**
     * False unless set.
     */
    private boolean needColorFilter;

    public String[] getImageUris() {
        return imageUris;
    }

    public void setImageUris(String[] imageUris) {
        this.imageUris = imageUris;
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public void setNeedColorFilter(boolean needColorFilter) {
        this.needColorFilter = needColorFilter;
    }
}
