// Stand-in for the unserved ESPTouch (smart-config) library, which talks to a device over Wi-Fi:
// only the members this app calls. No device is reachable here, so results are built from the inputs.
package com.espressif.iot.esptouch.util;

import java.nio.charset.Charset;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** The UTF-8 bytes of {@code string} (empty for null). */
    public static byte[] getBytesByString(String string) {
        return string == null ? new byte[0] : string.getBytes(Charset.forName("UTF-8"));
    }
}
