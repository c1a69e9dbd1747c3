/*
 * Decodes five unsigned 16-bit readings from the first ten bytes of an array, four of them divided
 * by 10.
 */
package com.solrelin.wywl.wygateway.bean;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

public class MeshFaultDataBean {
    public final float dianliu;
    public final float loudiandianliu;
    public final float dianya;
    public final int gonglv;
    public final float wendu;

    /**
     * No null or length check is made: a null array throws NullPointerException and fewer than ten
     * bytes throw ArrayIndexOutOfBoundsException, so no object is made.
     */
    public MeshFaultDataBean(byte[] data) {
        // Each value is a little-endian 16-bit field
        dianliu = Integer.valueOf(ByteUtils.toHexString(new byte[]{data[1], data[0]}), 16) / 10f;
        loudiandianliu = Integer.valueOf(ByteUtils.toHexString(new byte[]{data[3], data[2]}), 16) / 10f;
        dianya = Integer.valueOf(ByteUtils.toHexString(new byte[]{data[5], data[4]}), 16) / 10f;
        gonglv = Integer.valueOf(ByteUtils.toHexString(new byte[]{data[7], data[6]}), 16);
        wendu = Integer.valueOf(ByteUtils.toHexString(new byte[]{data[9], data[8]}), 16) / 10f;
    }
}
