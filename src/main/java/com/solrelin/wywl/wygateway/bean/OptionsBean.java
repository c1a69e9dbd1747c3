/*
 * Describes one selectable option: a spec name, open-typed max and min bounds, a list of strings
 * named doDisable, a select flag and an index, all held as plain fields with accessors. It
 * implements Serializable, so the doDisable list and whatever max and min hold must be
 * serializable at runtime for Java serialization to succeed.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;
import java.util.List;

public class OptionsBean implements Serializable {

    private List<String> doDisable;
    private Object max;
    private Object min;
    private String specName;
    private boolean select;
    private int index;

    public List<String> getDoDisable() {
        return doDisable;
    }

    public Object getMax() {
        return max;
    }

    public Object getMin() {
        return min;
    }

    public String getSpecName() {
        return specName;
    }

    public boolean isSelect() {
        return select;
    }

    public int getIndex() {
        return index;
    }

    public void setDoDisable(List<String> doDisable) {
        this.doDisable = doDisable;
    }

    public void setMax(Object max) {
        this.max = max;
    }

    public void setMin(Object min) {
        this.min = min;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
