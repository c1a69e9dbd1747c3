/*
 * Holds the body sent when a scene or linkage is saved. It is flat rather than made of the
 * editor's mixed action rows: triggers and actions sit in separate lists by kind, and each kind
 * reuses a type from elsewhere in the bean package. The settings at the top are plain ints,
 * Strings and a boolean with coded values, and nothing here checks them. A list left unset stays
 * null, and the outside linkage is one object, not a list.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A scene or linkage as it is saved (the body of the save call): settings, conditions and the
 * ordered actions split by kind.
 */
public class SceneDataBean {

    /**
     * id is an int and reads 0 until set; uid is a separate string key held alongside it.
     */
    private int id;
    private String uid;
    private String version;
    private String sceneName;
    private String sceneIcon;
    private String sceneCategory;
    /**
     * homeId ties the saved scene to a home; as an int it reads 0 if never set.
     */
    private int homeId;
    /**
     * 10: any condition starts it, 20: all conditions must hold.
     */
    private int actionType;
    /**
     * Stored as given; this class gives no meaning to its values.
     */
    private int execManural;
    /**
     * 20: notify the user when it runs, 10: do not.
     */
    private int notifyType;
    /**
     * Reads false until set and is sent along as given.
     */
    private boolean onRunning;
    /**
     * "cloud-api..." for the cloud, else kind-category-devno of the gateway or panel that runs it.
     */
    private String carryingMethod;
    /**
     * carryingTitle is a free display string kept next to carryingMethod; only carryingMethod
     * holds the coded value.
     */
    private String carryingTitle;
    /**
     * These are the trigger lists: time triggers, device triggers and one outside trigger. How
     * they combine follows actionType above.
     */
    private List<TimeLinkagesBean> timeLinkages;
    private List<DeviceLinkages> deviceLinkages;
    private OutsideLinkage outsideLinkage;
    /**
     * Actions are split by kind into four lists, so the editor's single ordered list has to be
     * divided into these before saving. The notice entries carry their own order field for that.
     */
    private List<DeviceActionsBean> deviceActions;
    private List<DelayActionsBean> delayActions;
    /**
     * Scene actions reuse the type nested in the linkage data bean.
     */
    private List<LinkDataBean.SceneActionsBean> sceneActions;
    private List<SLNotificationAction> notificationActions;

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

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getExecManural() {
        return execManural;
    }

    public void setExecManural(int execManural) {
        this.execManural = execManural;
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

    public List<TimeLinkagesBean> getTimeLinkages() {
        return timeLinkages;
    }

    public void setTimeLinkages(List<TimeLinkagesBean> timeLinkages) {
        this.timeLinkages = timeLinkages;
    }

    public List<DeviceLinkages> getDeviceLinkages() {
        return deviceLinkages;
    }

    public void setDeviceLinkages(List<DeviceLinkages> deviceLinkages) {
        this.deviceLinkages = deviceLinkages;
    }

    public OutsideLinkage getOutsideLinkage() {
        return outsideLinkage;
    }

    public void setOutsideLinkage(OutsideLinkage outsideLinkage) {
        this.outsideLinkage = outsideLinkage;
    }

    public List<DeviceActionsBean> getDeviceActions() {
        return deviceActions;
    }

    public void setDeviceActions(List<DeviceActionsBean> deviceActions) {
        this.deviceActions = deviceActions;
    }

    public List<DelayActionsBean> getDelayActions() {
        return delayActions;
    }

    public void setDelayActions(List<DelayActionsBean> delayActions) {
        this.delayActions = delayActions;
    }

    public List<LinkDataBean.SceneActionsBean> getSceneActions() {
        return sceneActions;
    }

    public void setSceneActions(List<LinkDataBean.SceneActionsBean> sceneActions) {
        this.sceneActions = sceneActions;
    }

    public List<SLNotificationAction> getNotificationActions() {
        return notificationActions;
    }

    public void setNotificationActions(List<SLNotificationAction> notificationActions) {
        this.notificationActions = notificationActions;
    }
}
