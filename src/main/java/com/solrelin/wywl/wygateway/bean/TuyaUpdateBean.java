/*
 * Reports where a module's firmware upgrade stands: code and msg describe the call itself, and
 * data.upgradeStatus gives the stage the upgrade has reached.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Firmware update state of a Wi-Fi module device: {code,msg,data:{upgradeStatus}}; 0 or 3 done,
 * 4 failed, other values still running.
 */
public class TuyaUpdateBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to 0 until set, and 0 is one of the done values, so a bean that was never
         * filled in reads as finished.
         */
        private int upgradeStatus;

        public int getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setUpgradeStatus(int upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }
    }
}
