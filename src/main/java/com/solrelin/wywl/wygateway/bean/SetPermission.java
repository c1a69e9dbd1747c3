package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Body that sets which devices or scenes (type) a member may use: the ids, or all of them
 * (setAll "yes").
 */
public class SetPermission {

    private String type;
    private int homeId;
    private int userId;
    private String setAll;
    private List<Integer> idList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSetAll() {
        return setAll;
    }

    public void setSetAll(String setAll) {
        this.setAll = setAll;
    }

    public List<Integer> getIdList() {
        return idList;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }
}
