/*
 * Turns bytes into uppercase hex, two digits each; & 0xff maps a negative byte such as -1 to FF.
 */
package com.lanlador.framework.util;

/**
 * 字节工具
 */
public class ByteUtils {

    /** 字节转成大写十六进制文本 */
    public static String bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }
}
