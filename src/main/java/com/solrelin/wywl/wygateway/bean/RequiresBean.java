package com.solrelin.wywl.wygateway.bean;

/**
 * A gateway a product needs: key is the gateway category, value its display name, pid the
 * product id asked for when that gateway is added first.
 */
public class RequiresBean {

    private String key;
    private String value;
    private String pid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
