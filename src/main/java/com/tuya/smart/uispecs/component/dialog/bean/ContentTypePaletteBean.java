package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Colours ("#RRGGBB" or "RRGGBB") to choose one from.
 */
public class ContentTypePaletteBean extends AbsContentTypeViewBean {
    private String[] colors;

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }
}
