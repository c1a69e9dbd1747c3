/*
 * Carries a firmware-check reply: a status code and message plus one data object that says whether
 * an update is allowed, which version is offered and where its file lies. The class only stores
 * and returns these values.
 */
package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * Firmware check of a mesh device: {code,msg,data:{canUpdate,version,firmwareUrl}}.
 */
public class DeviceFirmVersion {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so check getData() before reading canUpdate, version or firmwareUrl
     * from it.
     */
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
         * A primitive boolean, so it reads false when it was never set.
         */
        private boolean canUpdate;
        private String version;
        /**
         * Held as plain text; nothing here checks that it parses as a URL.
         */
        private String firmwareUrl;

        public boolean isCanUpdate() {
            return canUpdate;
        }

        public void setCanUpdate(boolean canUpdate) {
            this.canUpdate = canUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getFirmwareUrl() {
            return firmwareUrl;
        }

        public void setFirmwareUrl(String firmwareUrl) {
            this.firmwareUrl = firmwareUrl;
        }
    }
}
