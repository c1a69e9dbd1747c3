/*
 * Describes one row of a scene editor's action or condition list in two layers: display text and
 * an image for the row, and a nested detail that says what runs. The type string decides which
 * detail fields matter. A device row uses the device fields, a delay row uses seconds, a scene or
 * linkage row uses the scene fields, and a notification row uses the notice text. The other fields
 * of a detail keep their defaults, so null, 0 or false there does not mean a value was chosen.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One row of the action (and condition) lists of the scene editors: what the row shows (title,
 * subtitle, content, image) and, in detail, what runs. type is "deviceActions", "delayActions",
 * "scene", "linkage" or "notification".
 */
public class SLActionsBean {

    private String type;
    private String title;
    private String subtitle;
    private String content;
    private String image;
    /**
     * order is a plain int; nothing here keeps it unique or in step with the row's place in the
     * list.
     */
    private int order;
    /**
     * Stays null until set, so a row built only for display has no detail to run.
     */
    private DetailBean detail;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * The action itself: a device (id, devNo, category, actionParams), a delay (seconds), a scene or
     * linkage to run or switch (id, sceneUid, name, enable, invoke) or a notice (notifyTitle,
     * notifyContent). avail marks a device the chosen smart center cannot reach.
     */
    public static class DetailBean {

        /**
         * id is an int and reads 0 when unset, so 0 cannot tell an empty detail from one whose id
         * is 0.
         */
        private int id;
        private String sceneUid;
        private String name;
        private String devNo;
        private String category;
        /**
         * seconds matters only for a delay row; for any other type it reads 0.
         */
        private int seconds;
        /**
         * The parameter list is held by reference and stays null until set.
         */
        private List<ActionParamsBean> actionParams;
        /**
         * enable and invoke belong to scene and linkage rows and read false on any other type.
         */
        private boolean enable;
        private boolean invoke;
        /**
         * avail reads false until set, so a fresh detail carries no mark.
         */
        private boolean avail;
        /**
         * Used only by notification rows; both texts stay null on the other types.
         */
        private String notifyTitle;
        private String notifyContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSceneUid() {
            return sceneUid;
        }

        public void setSceneUid(String sceneUid) {
            this.sceneUid = sceneUid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevNo() {
            return devNo;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public List<ActionParamsBean> getActionParams() {
            return actionParams;
        }

        public void setActionParams(List<ActionParamsBean> actionParams) {
            this.actionParams = actionParams;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isInvoke() {
            return invoke;
        }

        public void setInvoke(boolean invoke) {
            this.invoke = invoke;
        }

        public boolean isAvail() {
            return avail;
        }

        public void setAvail(boolean avail) {
            this.avail = avail;
        }

        public String getNotifyTitle() {
            return notifyTitle;
        }

        public void setNotifyTitle(String notifyTitle) {
            this.notifyTitle = notifyTitle;
        }

        public String getNotifyContent() {
            return notifyContent;
        }

        public void setNotifyContent(String notifyContent) {
            this.notifyContent = notifyContent;
        }
    }
}
