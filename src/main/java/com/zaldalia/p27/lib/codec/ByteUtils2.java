/*
 * Static helpers that convert between bytes, chars, hex text and strings, compute and check XOR
 * checksums, pad version strings, and split a byte buffer into tag-length-value records. The log
 * helpers write to Android's Log only while AppConfig.debugEnabled is true. The TLV parser uses
 * them to trace each record it reads. Byte-to-char conversion masks with 0xFF, so negative bytes
 * map to 0x80–0xFF, and both the checksum and the parser rely on that range.
 */
package com.zaldalia.p27.lib.codec;

import android.util.Log;

import java.util.ArrayList;

import unnamed.ReaderResponse;

public class ByteUtils2 {

    /**
     * 转ASCII码
     */
    public static char byteToChar(byte ch) {
        // Masking stops sign extension: byte -1 becomes char 0xFF, not 0xFFFF.
        return (char) (ch & 0xFF);
    }

    public static char[] bytesToChars(byte[] bytes) {
        int len = bytes.length;
        char[] chars = new char[len];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = byteToChar(bytes[i]);
        }
        return chars;
    }

    /**
     * Returns an empty string for null input, and two uppercase hex digits per byte otherwise.
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        String ch = "";
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                ch = Integer.toHexString(bytes[i]);
                int cLen = ch.length();
                // Negative bytes print as eight digits, so the last two are kept: -128 gives
                // "ffffff80", which becomes "80", while 5 gives "5", padded to "05".
                if (cLen > 2) {
                    ch = ch.substring((cLen - 2)).toUpperCase();
                }
                else if (cLen == 1) {
                    ch = "0" + ch.toUpperCase();
                }
                else {
                    ch = ch.toUpperCase();
                }
                hex += ch;
            }
        }
        return hex;
    }

    public static void logDebug(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Keeps only the low 8 bits of each char, so chars above 0xFF lose their high byte.
     */
    public static byte[] stringToBytes(String str) {
        int strLen = str.length();
        byte[] buffer = new byte[strLen];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) str.charAt(i);
        }
        return buffer;
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = null;
        int strLen = hex.length();
        // Odd-length input returns null rather than a partial array; non-hex digits make parseInt
        // throw NumberFormatException.
        if (strLen % 2 != 0) {
            return bytes;
        }
        bytes = new byte[strLen/2];
        for (int i = 0; i < strLen; i+=2) {
            String ch = hex.substring(i, i+2);
            // Values above 0x7F wrap when cast: "80" parses to 128 and is stored as -128.
            byte b = (byte) Integer.parseInt(ch, 16);
            bytes[i/2] = b;
        }
        return bytes;
    }

    /**
     * XORs every byte as an unsigned value; for example {0x01, 0x02, 0x04} gives 0x07, and an
     * empty array gives 0.
     */
    public static char xorChecksum(byte[] message) {
        char checksum = 0, data = 0;
        for (byte ch : message) {
            data = byteToChar(ch);
            checksum ^= data;
        }
        return checksum;
    }

    public static void logError(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.e(tag, message);
        }
    }

    public static void logDebugMessage(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * 校验和验证
     */
    public static boolean verifyChecksum(String request) {
        boolean checksumOK = false;
        char checksum = 0;
        int len = request.length();
        // Strings shorter than three chars are rejected outright.
        if (len < 3) {
            return checksumOK;
        }
        String samString = request.substring(0, len-1);
        String checksumString = request.substring((len-1), len);
        char[] samChars = samString.toCharArray();
        // The loop stops one short of samString's end, so the XOR covers all chars except the
        // final two of the request; for "ABxC" it checks 'C' against 'A'^'B'.
        for (int i = 0; i < samChars.length - 1; i++) {
            checksum ^= samChars[i];
        }
        if (checksumString.charAt(0) == checksum) {
            checksumOK = true;
        }
        return checksumOK;
    }

    /**
     * Pads the major part to ten digits and appends a two-digit minor part; for example "1.2"
     * gives nine zeros, then "1", then "20". A version with no dot gets "00" appended, and three
     * or more dot-separated parts return "".
     */
    public static String padVersion(String version) {
        String appVersion = "";
        String[] versionArr = version.split("\\.");
        int vLen = versionArr.length;
        StringBuffer sbuff = new StringBuffer();
        if (vLen == 1) {
            int subLen = version.length();
            subLen = 10 - subLen;
            for (int i = 0; i < subLen; i++) {
                sbuff.append("0");
            }
            sbuff.append(versionArr[0]).append("00");
            appVersion = sbuff.toString();
        }
        else if (vLen == 2) {
            int subLen = versionArr[0].length();
            subLen = 10 - subLen;
            for (int i = 0; i < subLen; i++) {
                sbuff.append("0");
            }
            sbuff.append(versionArr[0]);
            int vLen2 = versionArr[1].length();
            String part2 = "";
            // A minor part longer than two digits is cut to its first two, so "1.234" yields minor
            // "23".
            if (vLen2 > 2) {
                part2 = versionArr[1].substring(0, 2);
            }
            else {
                if (vLen2 == 1) {
                    part2 = versionArr[1] + "0";
                }
                else if (vLen2 == 2){
                    part2 = versionArr[1];
                }
            }
            sbuff.append(part2);
            appVersion = sbuff.toString();
        }
        return appVersion;
    }

    /**
     * Returns one ReaderResponse per record, with the value as hex text, or null if a record is
     * truncated or any exception occurs.
     */
    public static ArrayList parseTlvItems(byte[] respData) {
        ArrayList resps = null;
        try {
            resps = new ArrayList();
            int curIndex = 0;
            char t = 0, u = 0, l = 0, p = 0;
            int lInt = 0;
            String vStr = "";
            int strLen = respData.length;
            while (curIndex < strLen) {
                //标签字节数：1或2
                int initCode = 1;
                t = byteToChar(respData[curIndex]);
                curIndex++;
                // Tags starting with 0x5F, 0x9F or 0xDF take a second tag byte, kept as the
                // subtype, and the code is set to 2.
                if (t == '_' || t == '\u009f' || t == '\u00df') {
                    u = byteToChar(respData[curIndex]);
                    curIndex++;
                    initCode = 2;
                }

                // Catches a buffer that ends after the tag; a missing second tag byte throws
                // instead and is caught below.
                if (curIndex >= strLen) {
                    logError("DCCharUtils", "strLen::" + strLen + ">>>curIndex::" + curIndex);
                    return null;
                }
                l = byteToChar(respData[curIndex]);
                curIndex++;
                // 0x81 means the next byte holds the length; 0x82 means the next two bytes hold it
                // big-endian, so 0x82 0x01 0x02 gives 258.
                if (l == 0x81) {
                    l = byteToChar(respData[curIndex]);
                    curIndex++;
                }
                else if (l == 0x82) {
                    l = byteToChar(respData[curIndex]);
                    curIndex++;
                    p = byteToChar(respData[curIndex]);
                    curIndex++;
                    int l2 = l << 8;
                    int l3 = p;
                    l = (char) (l2 + l3);
                }

                lInt = (int) l;
                logDebugMessage("DCCharUtils", "t::" + Integer.toHexString(t) + ">>>l::" + lInt);
                // Rejects a length that runs past the buffer before copying, so arraycopy never
                // reads out of bounds.
                if (curIndex + lInt > strLen) {
                    logError("DCCharUtils", "strLen::" + strLen + ">>>curIndex::" + curIndex + ">>>len::" + lInt);
                    return null;
                }
                byte[] vbytes = new byte[lInt];
                System.arraycopy(respData, curIndex, vbytes, 0, lInt);
                vStr = bytesToHex(vbytes);
                logDebugMessage("DCCharUtils", "v::" + vStr);
                curIndex += lInt;
                ReaderResponse rsp = new ReaderResponse();
                rsp.setCode(initCode);
                rsp.setType(t);
                rsp.setSubType(u);
                rsp.setLength(lInt);
                rsp.setData(vStr);
                resps.add(rsp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            resps = null;
        }
        return resps;
    }
}
