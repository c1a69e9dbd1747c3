/*
 * Holds one action parameter as abilityIdentity, index, type, key and value. All are plain
 * properties except getValue, which narrows a whole-number Double value to an Integer on read.
 */
package com.solrelin.wywl.wygateway.bean;

public class ActionParamsBean {
    private String abilityIdentity;
    private int index;

    public String getAbilityIdentity() {
        return abilityIdentity;
    }

    public int getIndex() {
        return index;
    }

    public void setAbilityIdentity(String abilityIdentity) {
        this.abilityIdentity = abilityIdentity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String type;
    private String key;
    private Object value;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    // A whole-number Double is replaced by its Integer value
    public Object getValue() {
        // Null fails instanceof and is returned as is. 1.0 becomes Integer 1 and overwrites value,
        // so later reads return the Integer, while 0.5 stays a Double.
        if (value instanceof Double && ((Double) value % 1 == 0)) {
            value = new Double((double) value).intValue();
        }
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public static class ValueBean {
    }
}
