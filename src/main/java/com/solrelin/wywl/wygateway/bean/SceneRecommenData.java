/*
 * Wraps the list of recommended templates shown before one is picked. Each entry holds only an id,
 * a name, an icon, the action type and images, with no conditions or actions. The full content of
 * a template is carried by the separate recommended-detail reply, whose entries have the editing
 * shape.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Recommended scene templates: {code,msg,data:[template]}.
 */
public class SceneRecommenData {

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

        /**
         * id is the handle of a template; as an int it reads 0 when the reply omits it.
         */
        private int id;
        private String sceneName;
        private String sceneIcon;
        /**
         * actionType is a plain int code carried into the summary as given.
         */
        private int actionType;
        private List<String> images;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneIcon() {
            return sceneIcon;
        }

        public void setSceneIcon(String sceneIcon) {
            this.sceneIcon = sceneIcon;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
