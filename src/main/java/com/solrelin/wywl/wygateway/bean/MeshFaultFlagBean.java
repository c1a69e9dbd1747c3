/*
 * Turns two status bytes into ten boolean flags, one per tested bit; the private constructor means
 * outside callers build it only through parsing.
 */
package com.solrelin.wywl.wygateway.bean;

public class MeshFaultFlagBean {
    public final boolean guozai;
    public final boolean shunshi;
    public final boolean loudian;
    public final boolean qianya;
    public final boolean guoya;
    public final boolean gaoguoya;
    public final boolean wendu;
    public final boolean guogonglv;
    public final boolean loudianceshi;
    public final boolean guodianliang;

    private MeshFaultFlagBean(byte data1, byte data2) {
        // data1 supplies bits 0 to 6 and data2 bits 2 to 4; the other bits are ignored. For
        // example data1=0x05 sets guozai and loudian.
        guozai = (data1 & 0x01) == 1;
        shunshi = ((data1 >> 1) & 0x01) == 1;
        loudian = ((data1 >> 2) & 0x01) == 1;
        qianya = ((data1 >> 3) & 0x01) == 1;
        guoya = ((data1 >> 4) & 0x01) == 1;
        gaoguoya = ((data1 >> 5) & 0x01) == 1;
        wendu = ((data1 >> 6) & 0x01) == 1;
        guogonglv = ((data2 >> 2) & 0x01) == 1;
        loudianceshi = ((data2 >> 3) & 0x01) == 1;
        guodianliang = ((data2 >> 4) & 0x01) == 1;
    }

    public static MeshFaultFlagBean parsing(byte data1, byte data2) {
        return new MeshFaultFlagBean(data1, data2);
    }
}
