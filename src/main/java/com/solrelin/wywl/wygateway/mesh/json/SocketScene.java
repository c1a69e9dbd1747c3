/*
 * Serializable socket scene record holding a target address, an attribute type, a one-byte
 * parameter and an id. It also carries fixed type strings and an ordered table of socket flag
 * bytes.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import java.io.Serializable;

public class SocketScene implements Serializable {

    /**
     * Ordered table built from the FlagAdr byte constants; code indexes into it to pick a flag
     * value.
     */
    public static final byte[] flags = {
            FlagAdr.Current_Value,
            FlagAdr.Voltage_Value,
            FlagAdr.Leakage_Current_Value,
            FlagAdr.Leakage_Current_Value,
            FlagAdr.Power_Value,
            FlagAdr.Energy_Value,
            FlagAdr.Temp_Value,
            FlagAdr.Auto_Value,
    };
    public interface FlagAdr {
        byte Current_Value = (byte) 0xf1;
        byte Voltage_Value = (byte) 0xf2;
        byte Leakage_Current_Value = (byte) 0xf3;
        byte Power_Value = (byte) 0xf4;
        byte Energy_Value = (byte) 0xf5;
        byte Temp_Value = (byte) 0xf6;
        byte Auto_Value = (byte) 0xff;
    }


    public int attrType;
    public int dst;

    public SocketScene(int attrType, int dst, int params) {
        this.attrType = attrType;
        this.dst = dst;
        // The cast keeps only the low eight bits of params, so 0x1F1 is stored as 0xF1.
        this.params = (byte) params;
    }

    public SocketScene() {

    }

    public byte params;
    public int id;
    public String setType = "0404";
    /**
     * Unlike setType and alertType, getType is static and shared by every instance.
     */
    public static String getType = "0405";
    public String alertType = "0406";
}
