/*
 * Wraps a DataBean with status code, msg and unixtsms. DataBean carries today and total as strings
 * plus a rows list of RowsBean entries. Each RowsBean is one row of alarmId, alarmPicture,
 * alarmTime, alarmType, content and deviceSerial. All three classes hold plain properties with no
 * checks, and lists are stored and returned by reference.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class AlarmLogDate {

    private DataBean data;
    private int code;
    private String msg;
    private long unixtsms;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getUnixtsms() {
        return unixtsms;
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

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public static class DataBean {

        /**
         * Both today and total are Strings here, unlike the int total of the other beans, so
         * callers must parse them before doing arithmetic. Integer.parseInt throws
         * NumberFormatException on a non-numeric or null string.
         */
        private String today;
        private String total;
        /**
         * Null until setRows runs; each element is a RowsBean.
         */
        private List<RowsBean> rows;

        public String getToday() {
            return today;
        }

        public String getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String alarmId;
            private String alarmPicture;
            /**
             * A long, so values past the int range fit; it reads 0 until setAlarmTime is called.
             */
            private long alarmTime;
            /**
             * Primitive int that reads 0 until set, so an unset type and a type of 0 look the
             * same.
             */
            private int alarmType;
            private String content;
            private String deviceSerial;

            public String getAlarmId() {
                return alarmId;
            }

            public String getAlarmPicture() {
                return alarmPicture;
            }

            public long getAlarmTime() {
                return alarmTime;
            }

            public int getAlarmType() {
                return alarmType;
            }

            public String getContent() {
                return content;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public void setAlarmId(String alarmId) {
                this.alarmId = alarmId;
            }

            public void setAlarmPicture(String alarmPicture) {
                this.alarmPicture = alarmPicture;
            }

            public void setAlarmTime(long alarmTime) {
                this.alarmTime = alarmTime;
            }

            public void setAlarmType(int alarmType) {
                this.alarmType = alarmType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDeviceSerial(String deviceSerial) {
                this.deviceSerial = deviceSerial;
            }
        }
    }
}
