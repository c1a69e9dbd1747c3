/*
 * Turns two status bytes into nine boolean flags: all eight bits of data1 and bit 0 of data2.
 */
package com.solrelin.wywl.wygateway.bean;

public class MeshWarningFlagBean {
    public final boolean guozai;
    public final boolean shunshi;
    public final boolean loudian;
    public final boolean qianya;
    public final boolean guoya;
    public final boolean wendu;
    public final boolean waibu;
    public final boolean guogonglv;
    public final boolean guodianliang;

    private MeshWarningFlagBean(byte data1, byte data2) {
        guozai = (data1 & 0x01) == 1;
        shunshi = ((data1 >> 1) & 0x01) == 1;
        loudian = ((data1 >> 2) & 0x01) == 1;
        qianya = ((data1 >> 3) & 0x01) == 1;
        guoya = ((data1 >> 4) & 0x01) == 1;
        wendu = ((data1 >> 5) & 0x01) == 1;
        waibu = ((data1 >> 6) & 0x01) == 1;
        // A negative data1 is sign-extended before the shift, but bit 0 of the result is still the
        // original bit 7, so 0x80 sets guogonglv.
        guogonglv = ((data1 >> 7) & 0x01) == 1;
        guodianliang = (data2 & 0x01) == 1;
    }

    public static MeshWarningFlagBean parsing(byte data1, byte data2) {
        return new MeshWarningFlagBean(data1, data2);
    }
}
