/*
 * Converts bytes to lowercase hex, two characters per byte, and back.
 */
package com.velravex.labor.okhttp.util;

/** 字节数组与十六进制字符串互转 */
public class ByteToHexUtils {

    public static String byte2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xF undoes sign extension, so byte -1 gives "ff" and 10 gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] hex2byte(String hex) {
        // Odd length drops the last character, so "abc" gives one byte; non-hex pairs throw
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
