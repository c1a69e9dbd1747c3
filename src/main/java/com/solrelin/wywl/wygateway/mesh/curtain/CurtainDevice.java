/*
 * Plain mutable holder for a curtain motor's state: every field is a nullable Integer except the
 * version, which is kept as a raw byte array.
 */
package com.solrelin.wywl.wygateway.mesh.curtain;

public class CurtainDevice {
    public Integer upLimit;
    public Integer downLimit;
    public Integer otherLimit;
    public Integer realLocation;
    public Integer motorState;
    public Integer direct;
    public Integer highModel;
    public Integer weekModel;
    public Integer curtainLocation;
    public Integer curtainType;
    public byte[] curtainVersion;
    public Integer curtainBattery;
    public Integer handSwitch;
}
