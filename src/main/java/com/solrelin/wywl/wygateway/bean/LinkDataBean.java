/*
 * Describes one scene or linkage. It holds identity values (Uid, id and homeId), a display name
 * and icon, int actionType and execManural codes, a SceneDeviceMap string and four lists. Two of
 * the lists, device linkages and scene actions, use the nested types below. Values are stored as
 * given, with no cross-checks between the lists and the ids.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class LinkDataBean {

    /**
     * Uid and SceneDeviceMap start with a capital while their accessors are getUid and
     * getSceneDeviceMap, so field-based and property-based mapping see different key names.
     */
    private String Uid;
    private String sceneName;
    private String sceneIcon;
    private int homeId;
    private int id;
    private int actionType;
    /**
     * actionType and execManural are plain ints with no range check, and both read 0 when unset.
     */
    private int execManural;
    /**
     * SceneDeviceMap is kept as a single string, and any structure inside it is left for callers
     * to interpret.
     */
    private String SceneDeviceMap;
    /**
     * All four lists are stored and returned by reference and stay null until set, so check them
     * before iterating.
     */
    private List<DeviceLinkagesBean> deviceLinkages;
    private List<TimeLinkagesBean> timeLinkages;
    private List<SceneActionsBean> sceneActions;
    private List<DeviceActionsBean> deviceActions;

    public String getUid() {
        return Uid;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public int getActionType() {
        return actionType;
    }

    public int getExecManural() {
        return execManural;
    }

    public String getSceneDeviceMap() {
        return SceneDeviceMap;
    }

    public List<DeviceLinkagesBean> getDeviceLinkages() {
        return deviceLinkages;
    }

    public List<TimeLinkagesBean> getTimeLinkages() {
        return timeLinkages;
    }

    public List<SceneActionsBean> getSceneActions() {
        return sceneActions;
    }

    public List<DeviceActionsBean> getDeviceActions() {
        return deviceActions;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setExecManural(int execManural) {
        this.execManural = execManural;
    }

    public void setSceneDeviceMap(String SceneDeviceMap) {
        this.SceneDeviceMap = SceneDeviceMap;
    }

    public void setDeviceLinkages(List<DeviceLinkagesBean> deviceLinkages) {
        this.deviceLinkages = deviceLinkages;
    }

    public void setTimeLinkages(List<TimeLinkagesBean> timeLinkages) {
        this.timeLinkages = timeLinkages;
    }

    public void setSceneActions(List<SceneActionsBean> sceneActions) {
        this.sceneActions = sceneActions;
    }

    public void setDeviceActions(List<DeviceActionsBean> deviceActions) {
        this.deviceActions = deviceActions;
    }

    /**
     * One device condition, made of an id, an index, a type, an ability identity, a device number
     * and a min/max pair.
     */
    public static class DeviceLinkagesBean {

        private int id;
        private int index;
        private String type;
        private String abilityIdentity;
        /**
         * max and min are Strings, so comparing them with numeric readings needs parsing first,
         * and nothing checks that min is at most max; compared as strings, "10" sorts before "9".
         */
        private String max;
        private String min;
        private String devNo;

        public int getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public String getType() {
            return type;
        }

        public String getAbilityIdentity() {
            return abilityIdentity;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getDevNo() {
            return devNo;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAbilityIdentity(String abilityIdentity) {
            this.abilityIdentity = abilityIdentity;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }
    }

    /**
     * One action the scene runs, with a name and a picture, pointing at a scene through both
     * sceneId and sceneUid; nothing keeps the two ids consistent.
     */
    public static class SceneActionsBean {

        private int id;
        private String name;
        private String pic;
        private int sceneId;
        private String sceneUid;
        /**
         * Set when a scene is saved: position among the actions, "scene" or "linkage", and
         * whether a linkage is switched on (true) or off by it.
         */
        private int order;
        private String type;
        private boolean enable;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getSceneId() {
            return sceneId;
        }

        public String getSceneUid() {
            return sceneUid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSceneId(int sceneId) {
            this.sceneId = sceneId;
        }

        public void setSceneUid(String sceneUid) {
            this.sceneUid = sceneUid;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
