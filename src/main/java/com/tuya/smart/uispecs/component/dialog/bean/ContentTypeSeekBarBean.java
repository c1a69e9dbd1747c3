/*
 * Plain holder of a seek bar's settings as ints, plus a unit text and an icon id array. It stores
 * values as given and doesn't check that min, max, step and current fit together.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A value on a seek bar: range, step, scale, unit, shown as number or percent (type), the value the
 * dialog opened with (first), the dialog position it reports with and the minus/plus icons.
 */
public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {
    private int type;
    private int min;
    private int max;
    /**
     * Starts at 1; every other int field starts at 0.
     */
    private int step = 1;
    private int scale;
    /**
     * Kept apart from first, so the opening value is still known after current changes.
     */
    private int current;
    private int first;
    private int position;
    private String unit;
    /**
     * Held as passed, not copied; null until set.
     */
    private int[] iconResourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int[] getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int[] iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}
