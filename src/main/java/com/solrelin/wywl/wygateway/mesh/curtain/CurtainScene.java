/*
 * Carries one vendor request's fields; the Get and Set messages serialize its attrType, fun and
 * funParams.
 */
package com.solrelin.wywl.wygateway.mesh.curtain;

public class CurtainScene {
    public byte[] funParams;
    public byte[] attrType = new byte[]{0, 0};
    public byte fun;
    public int address;

    public CurtainScene() {
    }
}
