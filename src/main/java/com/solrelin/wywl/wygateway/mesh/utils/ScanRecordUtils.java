/*
 * Pulls fixed-offset fields out of a raw broadcast byte array. A 16-byte block starting at offset
 * 11 is cut out first, and the other getters read inside that block. Short or null input is not
 * thrown to callers; it comes back as null or 0.
 */
package com.solrelin.wywl.wygateway.mesh.utils;

/**
 * Description 解析广播包
 */
public class ScanRecordUtils {

    /**
     * Returns a new array with the bytes in reverse order, so {0x01, 0x02} becomes {0x02, 0x01};
     * null passes through as null.
     */
    private static byte[] changeToBigEndian(byte[] data) {
        if (data == null) {
            return null;
        }
        int length = data.length;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = data[length - i - 1];
        }
        return result;
    }

    public static byte[] getDeviceUuid(byte[] data) {
        try {
            byte[] uuid = new byte[16];
            int uuidLength = 16;
            // Needs at least 27 bytes (11 + 16); a null or shorter array makes arraycopy throw,
            // which ends in the null return below.
            System.arraycopy(data, 11, uuid, 0, uuidLength);
            return uuid;
        } catch (Exception ignored) {
        }
        return null;
    }

    public static byte[] getCid(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] uuid = getDeviceUuid(data);
            if (uuid == null) {
                return null;
            }
            byte[] result = new byte[2];
            int resultLength = 2;
            System.arraycopy(uuid, 0, result, 0, resultLength);
            // The first two bytes of the block are data[11] and data[12], so the result is
            // data[12] followed by data[11].
            return changeToBigEndian(result);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static int getElectric(byte[] data) {
        if (data == null) {
            return 0;
        }
        try {
            byte[] uuid = getDeviceUuid(data);
            int indexE = 13;
            // Block index 13 is data[24]. A null block throws here and gives 0, and the byte is
            // sign-extended, so 0x80 to 0xFF come back as -128 to -1.
            byte electric = uuid[indexE];
            return electric;
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static byte[] getPic(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] uuid = getDeviceUuid(data);
            if (uuid == null) {
                return null;
            }
            byte[] result = new byte[2];
            int resultLength = 2;
            int uuidIndex = 2;
            System.arraycopy(uuid, uuidIndex, result, 0, resultLength);
            // Block bytes 2 and 3 are data[13] and data[14], so this returns data[14] followed by
            // data[13].
            return changeToBigEndian(result);
        } catch (Exception ignored) {
        }
        return null;
    }

}
