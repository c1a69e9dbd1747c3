/*
 * Wraps one page of invitation entries. The nested DataBean holds a single entry, and
 * PinnedSectionBean wraps those same entries as rows of a sectioned list.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A page of invitations and messages: {code,msg,data:[entry]}.
 */
public class InvitationListData {

    private int code;
    private String msg;
    /**
     * Null until set, so an empty page and a missing data key are told apart only by this null
     * check.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One invitation. status is shown as it is ("待接受" while it can still be answered).
     */
    public static class DataBean {

        /**
         * A primitive int, so an entry without an id reads 0 rather than null.
         */
        private int invitationId;
        private String title;
        private String content;
        /**
         * Kept as a display string, so matching it against the waiting state must be an exact
         * string comparison such as equals, not ==.
         */
        private String status;
        private String time;
        /**
         * The day it belongs to, e.g. "2020-05-01"; the list is grouped by it.
         */
        private String date;

        public int getInvitationId() {
            return invitationId;
        }

        public void setInvitationId(int invitationId) {
            this.invitationId = invitationId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Grouping by this value relies on exact string equality, so two spellings of the same day
         * land in different groups.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
