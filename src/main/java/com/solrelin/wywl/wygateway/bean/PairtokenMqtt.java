package com.solrelin.wywl.wygateway.bean;

/**
 * Event: a device joined through the pairing token (from topic notice/pairtoken/{token}).
 */
public class PairtokenMqtt {

    private String devno;

    public String getDevno() {
        return devno;
    }

    public void setDevno(String devno) {
        this.devno = devno;
    }
}
