package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A number to pick between min and max in steps, shown with scale decimal places and a unit;
 * first is the value the dialog opened with.
 */
public class ContentTypeNumberPickerBean extends AbsContentTypeViewBean {
    private int min;
    private int max;
    private int step = 1;
    private int scale;
    private int current;
    private int first;
    private String unit;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
