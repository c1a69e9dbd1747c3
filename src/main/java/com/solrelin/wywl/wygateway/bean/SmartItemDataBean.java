/*
 * Carries one scene or linkage row from the server plus a local pick flag, and gives the rows a
 * natural order by their order field. Collections.sort uses compareTo. Rows with equal order
 * compare as 0, and because that sort is stable they keep the positions they already had relative
 * to each other.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One scene or linkage in the smart lists. The natural order is the order field, so
 * Collections.sort puts the rows in the user's custom order (lower first).
 */
public class SmartItemDataBean implements Comparable<SmartItemDataBean> {

    private int id;
    private String uid;
    private String sceneName;
    private String sceneIcon;
    private String carryingMethod;
    private int execManural;
    private boolean onRunning;
    private int order;
    private List<String> images;
    /**
     * Local selection flag of the pick lists; not part of the server data.
     */
    private boolean select;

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

    public String getCarryingMethod() {
        return carryingMethod;
    }

    public void setCarryingMethod(String carryingMethod) {
        this.carryingMethod = carryingMethod;
    }

    public int getExecManural() {
        return execManural;
    }

    public void setExecManural(int execManural) {
        this.execManural = execManural;
    }

    public boolean isOnRunning() {
        return onRunning;
    }

    public void setOnRunning(boolean onRunning) {
        this.onRunning = onRunning;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int compareTo(SmartItemDataBean o) {
        // Uses explicit less-than and equals tests instead of subtracting the two orders, so
        // extreme values cannot overflow the int result. For example, order 3 against 5 gives -1,
        // 5 against 3 gives 1, and 4 against 4 gives 0. A null argument throws
        // NullPointerException when o.order is read.
        return order < o.order ? -1 : (order == o.order ? 0 : 1);
    }
}
