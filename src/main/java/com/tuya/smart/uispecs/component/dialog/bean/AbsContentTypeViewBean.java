package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * What a dialog's content edits; currentObject is the choice made (null while unchanged).
 */
public class AbsContentTypeViewBean {
    private Object currentObject;

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
