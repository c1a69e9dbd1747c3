/*
 * Holds one condition as abilityIdentity, category, devNo, id, index, type and the bounds max and
 * min. The setters store any object as given. Only getMax and getMin narrow a whole-number Double
 * bound to an Integer, writing the result back so later reads return the Integer.
 */
package com.solrelin.wywl.wygateway.bean;

public class AtttibuteConditionsBean {

    private String abilityIdentity;
    private String category;
    private String devNo;
    private int id;
    private int index;
    private String type;
    private Object max;
    private Object min;

    public String getAbilityIdentity() {
        return abilityIdentity;
    }

    public String getCategory() {
        return category;
    }

    public String getDevNo() {
        return devNo;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    // A whole-number Double is replaced by its Integer value
    public Object getMax() {
            // A null bound fails instanceof and is returned as null; 30.0 becomes Integer 30 and
            // replaces max, while 30.5 stays a Double.
            if (max instanceof Double && ((Double) max % 1 == 0)) {
                max = new Double((double) max).intValue();
            }
            return max;
    }

    // A whole-number Double is replaced by its Integer value
    public Object getMin() {
            // Same rule as getMax: 0.0 becomes Integer 0 and replaces min; a String min passes
            // through unchanged.
            if (min instanceof Double && ((Double) min % 1 == 0)) {
                min = new Double((double) min).intValue();
            }
            return min;
    }

    public String getType() {
        return type;
    }

    public void setAbilityIdentity(String abilityIdentity) {
        this.abilityIdentity = abilityIdentity;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMax(Object max) {
        this.max = max;
    }

    public void setMin(Object min) {
        this.min = min;
    }

    public void setType(String type) {
        this.type = type;
    }
}
