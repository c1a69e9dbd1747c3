package com.solrelin.wywl.wygateway.bean;

/**
 * Event: something of the given type was saved or deleted, so lists showing it reload.
 */
public class UpdateBean {

    private String type;

    public String getType() {
        return type;
    }

    public UpdateBean(String type) {
        this.type = type;
    }
}
