/*
 * Wraps the user's notice list; each entry is three strings with no logic.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * The user's notices: {code,msg,data:[{type,title,content}]}; type "homeInvited" or
 * "sceneLinkage" and others.
 */
public class NotificationData {

    private int code;
    private String msg;
    /**
     * Null until set; check before looping.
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
     * Static nested, so entries can be created without an outer NotificationData.
     */
    public static class DataBean {

        /**
         * Free text, not an enum, so a value outside the named ones passes through unchanged and
         * needs a default branch wherever it is matched.
         */
        private String type;
        private String title;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
    }
}
