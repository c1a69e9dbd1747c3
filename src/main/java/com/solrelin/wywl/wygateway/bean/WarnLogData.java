/*
 * Holds one page of the alarm log. data.rows lists the records in the order received, and
 * data.today is a separate number, not derived from rows. Each record gives a title, subtitle,
 * body text, the home, room and device name, and its time.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One page of alarm records: {code,msg,data:{today,rows:[record]}}; today is the count of today.
 */
public class WarnLogData {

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
         * Defaults to 0 when unset; it is not the size of rows, which holds only this page.
         */
        private int today;
        private List<RowsBean> rows;

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One alarm record; its text fields are stored as received and are null until set.
         */
        public static class RowsBean {

            private String title;
            private String subTitle;
            private String content;
            /**
             * Home and room give where the alarm came from, next to the device name.
             */
            private String home;
            private String room;
            private String name;
            /**
             * Seconds since 1970.
             */
            private long time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHome() {
                return home;
            }

            public void setHome(String home) {
                this.home = home;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns seconds, not milliseconds: multiply by 1000 before building a
             * java.util.Date, so 1700000000 becomes 1700000000000 ms.
             */
            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
