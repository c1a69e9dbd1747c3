/*
 * Wraps the reply listing the scenes and linkages a smart center runs by itself. code and msg give
 * the outcome, and data holds two lists whose entries carry only a uid string. Each list stays
 * null until it is set, so a reader tests it before looping.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Scenes and linkages a smart center (gateway or panel) can run by itself:
 * {code,msg,data:{scenes:[{uid}],linkages:[{uid}]}}.
 */
public class SmartCenterStaff {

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

        private List<ScenesBean> scenes;
        private List<LinkagesBean> linkages;

        public List<ScenesBean> getScenes() {
            return scenes;
        }

        public void setScenes(List<ScenesBean> scenes) {
            this.scenes = scenes;
        }

        public List<LinkagesBean> getLinkages() {
            return linkages;
        }

        public void setLinkages(List<LinkagesBean> linkages) {
            this.linkages = linkages;
        }

        /**
         * ScenesBean and LinkagesBean have the same single uid field but are separate types, so
         * typed code cannot put a linkage entry into the scene list or the other way round.
         */
        public static class ScenesBean {

            private String uid;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        public static class LinkagesBean {

            private String uid;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
