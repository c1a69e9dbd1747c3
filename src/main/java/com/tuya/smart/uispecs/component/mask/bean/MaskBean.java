package com.tuya.smart.uispecs.component.mask.bean;

/**
 * One guide mask: the layout shown over the page, a tag naming it, and whether a tap on it closes
 * it.
 */
public class MaskBean {
    private final int layoutId;
    private final String tag;
    private final boolean dismissOnTouch;

    public MaskBean(int layoutId, String tag, boolean dismissOnTouch) {
        this.layoutId = layoutId;
        this.tag = tag;
        this.dismissOnTouch = dismissOnTouch;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDismissOnTouch() {
        return dismissOnTouch;
    }
}
