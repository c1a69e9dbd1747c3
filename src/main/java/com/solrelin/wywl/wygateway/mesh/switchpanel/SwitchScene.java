/*
 * Plain data that binds one switch of a panel to a destination address and scene ID;
 * SwitchVendorModeSet reads these public fields to build its payload.
 */
package com.solrelin.wywl.wygateway.mesh.switchpanel;

public class SwitchScene {
    public String UUID;//采用UUID 进行绑定
    public int address;//所属设备地址
    public int switchID;//开关ID
    public int switchNum;//开关路数
    /**
     * Copied as-is into payload bytes 1 and 2.
     */
    public byte[] attrType = new byte[2];
    //开关样式 默认为 01
    public byte switchStyle = 0x01;
    public byte funStyle = 0x01;
    public int dstAddress;//目标地址
    public int sceneID;//情景ID

    public SwitchScene() {
    }

    public SwitchScene(String UUID, int address, int switchID, int switchNum, int dstAddress, int sceneID) {
        this.UUID = UUID;
        this.address = address;
        this.switchID = switchID;
        this.switchNum = switchNum;
        this.dstAddress = dstAddress;
        this.sceneID = sceneID;
    }
}
