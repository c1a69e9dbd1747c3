/*
 * Abstract base for scenes sent by SceneVendorModeSet. It holds the header fields, and subclasses
 * fill sceneParas.
 */
package com.solrelin.wywl.wygateway.mesh.switchpanel;

import com.telink.ble.mesh.entity.TransitionTime;

import java.io.Serializable;

/**
 * 场景属性
 */
public abstract class VendorScene implements Serializable {
    public int sceneId;
    public byte fun;
    public byte[] sceneParas;
    public int trans;
    public String UUID;//采用UUID 进行绑定
    public int address;
    public byte[] attrType = new byte[2];
    public boolean enable;

    public VendorScene() {
    }

    public VendorScene( byte[] attrType, int sceneId, byte fun, int time) {
        this.attrType = attrType;
        this.sceneId = sceneId;
        this.fun = fun;
        // trans keeps the encoded TransitionTime value, not the raw time passed in.
        this.trans = TransitionTime.fromTime(time).getValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VendorScene)) return false;
        VendorScene that = (VendorScene) obj;
        return this.sceneId == that.sceneId;
    }

    @Override
    public int hashCode() {
        return sceneId;
    }
}
