/*
 * Lists the countdowns of a panel's switches, one DataBean per entry with a title, the remaining
 * seconds and the CountdownTimeItem it belongs to. The list and its entries are stored and
 * returned as given.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Countdowns of a panel's switches: {code,msg,data:[{title,content,item}]}; content is the
 * seconds left (0 when none runs), item the countdown itself.
 */
public class ZelpCountdownTime {

    private int code;
    private String msg;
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

    public static class DataBean {

        private String title;
        /**
         * Whole seconds as a long; 3725 left splits into 1 h 2 min 5 s (3725 / 3600 = 1, and the
         * remaining 125 s are 2 min 5 s).
         */
        private long content;
        private CountdownTimeItem item;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getContent() {
            return content;
        }

        public void setContent(long content) {
            this.content = content;
        }

        public CountdownTimeItem getItem() {
            return item;
        }

        public void setItem(CountdownTimeItem item) {
            this.item = item;
        }
    }
}
