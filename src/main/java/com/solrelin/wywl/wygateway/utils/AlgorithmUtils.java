package com.solrelin.wywl.wygateway.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers for the local password check before mesh parameter settings: the input is
 * wrapped as "D" + password + "R", hashed as toHex(toSha1(toMd5(bytes))), and its tail is compared
 * with the tail of the stored password hash.
 */
public class AlgorithmUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static byte[] toMd5(byte[] data) {
        return digest("MD5", data);
    }

    public static byte[] toSha1(byte[] data) {
        return digest("SHA-1", data);
    }

    /**
     * 字节转小写十六进制，每字节两位
     */
    public static String toHex(byte[] data) {
        if (data == null) return "";
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return md.digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm + " not available", e);
        }
    }
}
