/*
 * Serializable pairing of a panel group address with a light uuid.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import java.io.Serializable;

/**
 * 面板灯的绑定关系
 */
public class LinkPanelAndLightInfo implements Serializable {
    public int groupAddress;//面板组地址
    public String devNo;//灯设备uuid
    public Integer keyIndex;//面板单个按键键值

    /**
     * keyIndex is not set here and stays null until assigned.
     */
    public LinkPanelAndLightInfo(int groupAddress, String devNo) {
        this.groupAddress = groupAddress;
        this.devNo = devNo;
    }
}
