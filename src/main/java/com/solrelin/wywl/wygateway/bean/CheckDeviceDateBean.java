/*
 * Pairs a fixed DeviceDateBean reference with a mutable check flag, which starts false because the
 * constructor never sets it.
 */
package com.solrelin.wywl.wygateway.bean;

public class CheckDeviceDateBean {
    public final DeviceDateBean deviceDateBean;
    private boolean check;

    public CheckDeviceDateBean(DeviceDateBean deviceDateBean) {
        this.deviceDateBean = deviceDateBean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
