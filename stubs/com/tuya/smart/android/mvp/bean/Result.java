// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.mvp.bean;

/**
 * The outcome a model hands its presenter in a message: an error code and text, or an object.
 */
public class Result {
    public String error;
    public String errorCode;
    public Object obj;

    public String getError() {
        return error;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
