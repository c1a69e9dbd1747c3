/*
 * Holds one boolean flag, false until setHasnew changes it.
 */
package com.solrelin.wywl.wygateway.bean;

public class NewHome {
    private boolean hasnew;

    public boolean isHasnew() {
        return hasnew;
    }

    public void setHasnew(boolean hasnew) {
        this.hasnew = hasnew;
    }
}
