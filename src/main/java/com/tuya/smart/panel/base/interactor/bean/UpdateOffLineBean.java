package com.tuya.smart.panel.base.interactor.bean;

/**
 * The offline reminder after a change: on or off, and the text the reminder shows.
 */
public class UpdateOffLineBean {
    private boolean status;
    private String warnText;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
