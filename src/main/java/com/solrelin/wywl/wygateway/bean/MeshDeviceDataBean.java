/*
 * Decodes a byte array of at least 24 bytes into eight public readings: four IEEE 754 floats and
 * four unsigned 16-bit values, three of them scaled down by 100 or 1000.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

public class MeshDeviceDataBean implements Serializable {
    public float dianliu;
    public float loudiandianliu;
    public float dianya;
    public int wendu;
    public float yougonggonglv;
    public float yougongnengliang;
    public float pinlv;
    public float gonglvyinsu;

    public MeshDeviceDataBean(byte[] data) {
        // A null array returns at once, leaving every reading at 0; a shorter array throws inside
        // the try and is swallowed, so readings decoded before the missing index keep their values
        // and the rest stay 0.
        if (data == null) {
            return;
        }
        // 16-bit fields are little-endian; floats are two little-endian 16-bit halves, high half first
        try {
            // The four bytes become eight hex digits; Long.parseLong is used because values such
            // as c0000000 exceed int range, and the cast back to int keeps the bit pattern for
            // Float.intBitsToFloat.
            dianliu = Float.intBitsToFloat((int) Long.parseLong(ByteUtils.toHexString(new byte[]{data[1], data[0], data[3], data[2]}), 16));
            loudiandianliu = Integer.valueOf(ByteUtils.toHexString(new byte[]{0, 0, data[5], data[4]}), 16) / 100f;
            dianya = Float.intBitsToFloat((int) Long.parseLong(ByteUtils.toHexString(new byte[]{data[7], data[6], data[9], data[8]}), 16));
            wendu = Integer.valueOf(ByteUtils.toHexString(new byte[]{0, 0, data[11], data[10]}), 16);
            yougonggonglv = Float.intBitsToFloat((int) Long.parseLong(ByteUtils.toHexString(new byte[]{data[13], data[12], data[15], data[14]}), 16));
            yougongnengliang = Float.intBitsToFloat((int) Long.parseLong(ByteUtils.toHexString(new byte[]{data[17], data[16], data[19], data[18]}), 16));
            // The leading zero bytes keep the result unsigned, 0 to 65535; for example
            // data[20]=0x88, data[21]=0x13 gives 00001388, which is 5000, then 50.0.
            pinlv = Integer.valueOf(ByteUtils.toHexString(new byte[]{0, 0, data[21], data[20]}), 16) / 100f;
            gonglvyinsu = Integer.valueOf(ByteUtils.toHexString(new byte[]{0, 0, data[23], data[22]}), 16) / 1000f;
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public String toString() {
        return "MeshDeviceDataBean{" +
                "dianliu=" + dianliu +
                ", loudiandianliu=" + loudiandianliu +
                ", dianya=" + dianya +
                ", wendu=" + wendu +
                ", yougonggonglv=" + yougonggonglv +
                ", yougongnengliang=" + yougongnengliang +
                ", pinlv=" + pinlv +
                ", gonglvyinsu=" + gonglvyinsu +
                '}';
    }
}
