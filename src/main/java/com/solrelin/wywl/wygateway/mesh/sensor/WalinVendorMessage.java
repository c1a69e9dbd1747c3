/*
 * Builds a framed byte packet carrying a WiFi SSID and password. setSsidAndPwd must run before
 * getParams, because it sets dataLength and fills data; getParams then wraps them as head, cmd,
 * total length, data and check.
 */
package com.solrelin.wywl.wygateway.mesh.sensor;

import com.tuya.sdk.blelib.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WalinVendorMessage {

    private byte head = (byte)0xAA;
    private byte cmd = 0x10;
    private int len = 0;
    private int dataLength;
    private byte[] data;
    private byte check;

    public WalinVendorMessage() {
    }

    public byte[] getParams() {
        ByteBuffer bb = ByteBuffer.allocate(dataLength+4).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(head);
        bb.put(cmd);
        // Total frame length. For example, a 3-byte SSID and an 8-byte password give data of 15
        // and a frame of 19; the cast keeps only the low 8 bits.
        bb.put((byte)(dataLength+4));
        bb.put(data);
        bb.put(check);
        return bb.array();
    }

    /*data=0x01+len(ssid)+ssid+0x02+len(pwd)+pwd*/
    public byte[] setData(byte[] ssid, byte[] psd) {
        ByteBuffer bb = ByteBuffer.allocate(dataLength).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 0x01);
        bb.put((byte) ssid.length);
        bb.put(ssid);
        bb.put((byte) 0x02);
        bb.put((byte) psd.length);
        bb.put(psd);
        return bb.array();
    }

    /* 修改 WiFi 信息 */
    public void setSsidAndPwd(String ssid,String psd){
        byte[] ssidByte = ByteUtils.stringToBytes(ssid);
        byte[] psdByte = ByteUtils.stringToBytes(psd);
        // The four extra bytes are the two tag bytes and the two length bytes, and this must be
        // set before setData allocates its buffer.
        dataLength = psdByte.length+4+ssidByte.length;
        data = setData(ssidByte,psdByte);
    }

}
