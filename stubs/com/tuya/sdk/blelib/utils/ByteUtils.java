// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.sdk.blelib.utils;

import java.nio.charset.Charset;
import java.util.Locale;

public class ByteUtils {
    /**
     * The text's UTF-8 bytes, e.g. a Wi-Fi name as it goes into a frame.
     */
    public static byte[] stringToBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Bytes to upper-case hex text, two digits a byte, e.g. {0x0a, 0x1b} gives "0A1B".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
