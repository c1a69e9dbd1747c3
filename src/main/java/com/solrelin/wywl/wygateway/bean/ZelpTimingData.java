/*
 * Holds a reply with a status code, a message and a list of switch entries, each with a title, a
 * content text and its timer items. It only stores and returns these values through getters and
 * setters, with no logic or checks between them.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Timers of a multi-switch panel, per switch: {code,msg,data:[{title,content,items:[timer]}]}.
 */
public class ZelpTimingData {

    private int code;
    private String msg;
    /**
     * There is no initializer, so data is null until setData runs; callers that loop over it must
     * check for null first.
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

    public static class DataBean {

        private String title;
        private String content;
        /**
         * Like data, items has no default and stays null until setItems is called.
         */
        private List<ItemsBeanTimes> items;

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

        public List<ItemsBeanTimes> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanTimes> items) {
            this.items = items;
        }
    }
}
