/*
 * Records one binding from a panel button to a light, with the panel's group address.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import java.io.Serializable;

public class LinkInfo implements Serializable {
    public int groupAddress;//面板组地址
    public String panelNo;//面板设备uuid
    /**
     * Boxed, so the key index may be null.
     */
    public Integer keyIndex;//面板按钮键值
    public String lightNo ;//灯设备uuid

    public LinkInfo(int groupAddress, String panelNo, Integer keyIndex,String lightNo) {
        this.groupAddress = groupAddress;
        this.panelNo = panelNo;
        this.keyIndex = keyIndex;
        this.lightNo = lightNo;
    }
}
