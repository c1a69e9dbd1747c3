/*
 * Holds a response envelope made of a status code, paging counters, a message and an untyped error
 * code, wrapping a list of DataBean records. Each record ties an invitation entry to a home id and
 * holds a user id, an invited id, the invited name and phone, a message, a status string, a
 * creation time string and a viewed flag. All values pass through the getters and setters
 * unchanged.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class InvationData {

    private int code;
    private int current;
    private int total;
    private long unixtsms;
    /**
     * Object-typed, so its runtime type depends on the source and must be checked before any cast.
     */
    private Object errorcode;
    private String msg;
    /**
     * Stored and returned by reference, and null when absent, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Createtime is a String, not a date type, so callers must do any parsing themselves;
         * comparing two such strings orders them by characters, not by time.
         */
        private String Createtime;
        private int HomeId;
        private int Id;
        private int InvitedId;
        private String InvitedName;
        private String InvitedPhone;
        private String Msg;
        /**
         * Status is free text, and no enum or check limits the values it can take.
         */
        private String Status;
        private int UserId;
        /**
         * Primitive fields default when unset, so a missing HomeId reads as 0 and a missing Viewed
         * reads as false.
         */
        private boolean Viewed;

        public String getCreatetime() {
            return Createtime;
        }

        public int getHomeId() {
            return HomeId;
        }

        public int getId() {
            return Id;
        }

        public int getInvitedId() {
            return InvitedId;
        }

        public String getInvitedName() {
            return InvitedName;
        }

        public String getInvitedPhone() {
            return InvitedPhone;
        }

        public String getMsg() {
            return Msg;
        }

        public String getStatus() {
            return Status;
        }

        public int getUserId() {
            return UserId;
        }

        public boolean isViewed() {
            return Viewed;
        }

        public void setCreatetime(String Createtime) {
            this.Createtime = Createtime;
        }

        public void setHomeId(int HomeId) {
            this.HomeId = HomeId;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setInvitedId(int InvitedId) {
            this.InvitedId = InvitedId;
        }

        public void setInvitedName(String InvitedName) {
            this.InvitedName = InvitedName;
        }

        public void setInvitedPhone(String InvitedPhone) {
            this.InvitedPhone = InvitedPhone;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setViewed(boolean Viewed) {
            this.Viewed = Viewed;
        }
    }
}
