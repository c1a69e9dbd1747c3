/*
 * Wraps one DataBean in data with status code, msg and total. DataBean holds updateInfo,
 * versionNum, updateStyle, clientType, versionName and downloadUrl. Both classes are plain
 * property holders with no checks or conversion.
 */
package com.solrelin.wywl.wygateway.bean;

public class AppVersion {

    private int total;
    /**
     * A single record, null until setData runs.
     */
    private DataBean data;
    private int code;
    private String msg;

    public int getTotal() {
        return total;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String updateInfo;
        /**
         * An int, unlike the string versionName, so it compares numerically: 12 > 9 holds, whereas
         * "12".compareTo("9") is negative and would put "12" first.
         */
        private int versionNum;
        /**
         * Primitive int, so it reads 0 until setUpdateStyle is called and an unset value cannot be
         * told apart from 0.
         */
        private int updateStyle;
        private String clientType;
        private String versionName;
        private String downloadUrl;

        public String getUpdateInfo() {
            return updateInfo;
        }

        public int getVersionNum() {
            return versionNum;
        }

        public int getUpdateStyle() {
            return updateStyle;
        }

        public String getClientType() {
            return clientType;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public void setUpdateStyle(int updateStyle) {
            this.updateStyle = updateStyle;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
