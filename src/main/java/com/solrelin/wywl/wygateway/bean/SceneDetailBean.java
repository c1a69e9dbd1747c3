/*
 * Holds a scene or linkage as the reply returns it for editing, which differs in shape from the
 * save body. Time triggers come as timeConditions, other triggers come as one conditions list, and
 * every action of any kind comes in one actions list of display rows. Moving between editing and
 * saving therefore means mapping between this shape and the split lists of the save body. The
 * outer reply carries only code, msg and the single data object, which stays null when the reply
 * has none.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A scene or linkage as read for editing: {code,msg,data}.
 */
public class SceneDetailBean {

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

    /**
     * Nested so the reply's data maps onto it; the recommended template reply reuses it as its
     * list element.
     */
    public static class DataBean {

        /**
         * Unlike the save body there is no homeId or execManural field, so this object alone does
         * not supply them.
         */
        private int id;
        private String uid;
        private String version;
        private String sceneName;
        private String sceneIcon;
        private String sceneCategory;
        private int actionType;
        private int notifyType;
        private boolean onRunning;
        private String carryingMethod;
        private String carryingTitle;
        /**
         * Time triggers use the same element type as the save body's time list, so they can pass
         * across without conversion.
         */
        private List<TimeLinkagesBean> timeConditions;
        /**
         * Other triggers arrive as one list of conditions rather than as device and outside
         * triggers apart.
         */
        private List<ConditionsBean> conditions;
        /**
         * Actions arrive as display rows whose type field says which save list each belongs in.
         */
        private List<SLActionsBean> actions;
        /**
         * Image strings for the scene, held as given and null when absent.
         */
        private List<String> images;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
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

        public String getSceneCategory() {
            return sceneCategory;
        }

        public void setSceneCategory(String sceneCategory) {
            this.sceneCategory = sceneCategory;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }

        public boolean isOnRunning() {
            return onRunning;
        }

        public void setOnRunning(boolean onRunning) {
            this.onRunning = onRunning;
        }

        public String getCarryingMethod() {
            return carryingMethod;
        }

        public void setCarryingMethod(String carryingMethod) {
            this.carryingMethod = carryingMethod;
        }

        public String getCarryingTitle() {
            return carryingTitle;
        }

        public void setCarryingTitle(String carryingTitle) {
            this.carryingTitle = carryingTitle;
        }

        public List<TimeLinkagesBean> getTimeConditions() {
            return timeConditions;
        }

        public void setTimeConditions(List<TimeLinkagesBean> timeConditions) {
            this.timeConditions = timeConditions;
        }

        public List<ConditionsBean> getConditions() {
            return conditions;
        }

        public void setConditions(List<ConditionsBean> conditions) {
            this.conditions = conditions;
        }

        public List<SLActionsBean> getActions() {
            return actions;
        }

        public void setActions(List<SLActionsBean> actions) {
            this.actions = actions;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
