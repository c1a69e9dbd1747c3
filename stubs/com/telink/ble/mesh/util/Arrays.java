// Stand-in for the unserved Telink BLE mesh SDK: byte-array helpers, only the members this app calls.
package com.telink.ble.mesh.util;

public final class Arrays {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Arrays() {
    }

    /**
     * "0A1b" -> {0x0A, 0x1B}. Spaces, colons and dashes are skipped; null gives null; an odd
     * trailing digit is dropped.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(hex.length());
        for (int i = 0; i < hex.length(); i++) {
            char c = hex.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                clean.append(c);
            }
        }
        int len = clean.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int hi = Character.digit(clean.charAt(i * 2), 16);
            int lo = Character.digit(clean.charAt(i * 2 + 1), 16);
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }

    /**
     * Upper-case hex without separators; null gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        return bytesToHexString(bytes, "");
    }

    /**
     * Upper-case hex with the separator between bytes, e.g. {1, 0xAB} and ":" give "01:AB".
     */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * (2 + separator.length()));
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static boolean equals(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }
}
