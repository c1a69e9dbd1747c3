package com.solrelin.wywl.wygateway.module.adddevice;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi settings frame written to a gateway over Bluetooth: 0xAA, command 0x10, total
 * length, data (0x01, ssid length, ssid, 0x02, password length, password), checksum (low byte of
 * the sum of all bytes before it). The frame goes out in writes of at most 20 bytes; the gateway
 * acknowledges each with "aaaa0600" and reports "aa100501" once it is on the Wi-Fi.
 */
public class G3BleMessage {

    public static final byte HEAD = (byte) 0xAA;
    public static final byte CMD_WIFI = 0x10;
    /** Bytes per Bluetooth write (the default ATT payload). */
    public static final int PACKET_SIZE = 20;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private byte[] frame = new byte[0];

    public void setSsidAndPwd(String ssid, String password) {
        byte[] ssidBytes = (ssid == null ? "" : ssid).getBytes(UTF_8);
        byte[] passwordBytes = (password == null ? "" : password).getBytes(UTF_8);
        int dataLength = 4 + ssidBytes.length + passwordBytes.length;
        byte[] result = new byte[dataLength + 4];
        int i = 0;
        result[i++] = HEAD;
        result[i++] = CMD_WIFI;
        result[i++] = (byte) result.length;
        result[i++] = 0x01;
        result[i++] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, result, i, ssidBytes.length);
        i += ssidBytes.length;
        result[i++] = 0x02;
        result[i++] = (byte) passwordBytes.length;
        System.arraycopy(passwordBytes, 0, result, i, passwordBytes.length);
        i += passwordBytes.length;
        int sum = 0;
        for (int j = 0; j < i; j++) {
            sum += result[j] & 0xFF;
        }
        result[i] = (byte) sum;
        frame = result;
    }

    /** The frame's writes, in order; a new list each call. */
    public List<G3Message> getG3Messages() {
        List<G3Message> messages = new ArrayList<>();
        for (int offset = 0; offset < frame.length; offset += PACKET_SIZE) {
            int length = Math.min(PACKET_SIZE, frame.length - offset);
            byte[] packet = new byte[length];
            System.arraycopy(frame, offset, packet, 0, length);
            messages.add(new G3Message(packet));
        }
        return messages;
    }
}
