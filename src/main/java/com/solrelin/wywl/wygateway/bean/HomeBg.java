/*
 * Pairs a home name with an integer position and a boolean flag, all set by the constructor and
 * each changeable through its setter, with no check on the name or the position's range.
 */
package com.solrelin.wywl.wygateway.bean;

public class HomeBg {

    private boolean isNew;
    private String homename;
    private int position;

    public HomeBg(boolean isNew, String homename, int position) {
        this.isNew = isNew;
        this.homename = homename;
        this.position = position;
    }

    public String getHomename() {
        return homename;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The getter isNew() and the setter setNew() both drop the "is" prefix from the field, so bean
     * tools see this property as "new".
     */
    public boolean isNew() {
        return isNew;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
