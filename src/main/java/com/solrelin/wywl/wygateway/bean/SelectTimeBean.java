package com.solrelin.wywl.wygateway.bean;

/**
 * A row of the repeat picker (once, every day, workdays, custom, or a weekday) and whether it
 * is ticked.
 */
public class SelectTimeBean {

    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public SelectTimeBean(String title, boolean select) {
        this.title = title;
        this.select = select;
    }
}
