/*
 * Holds process-wide settings in public, non-final static fields: logging switches, key strings,
 * host and package identifiers, single-char constants and a counter. Any code can reassign these
 * fields at runtime, and every reader sees the change. ByteUtils2's log helpers read debugEnabled
 * on each call. The two key-material strings are built when the class loads, by hex-decoding a
 * literal and widening each byte to a char.
 */
package com.zaldalia.p27.lib.codec;

/**
 * 描述：配置参数
 */
public class AppConfig {

    //是否开启日志调试
    public static boolean debugEnabled = true;

    public static boolean trace = false;

    //固定密钥
    public static String fixedKey = "12345678";
    /**
     * hexToBytes returns null on odd-length input, which would make class initialisation fail, so
     * this literal must keep an even length.
     */
    public static String keyMaterial1 = new String(ByteUtils2.bytesToChars(ByteUtils2.hexToBytes(("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"))));
    public static String keyMaterial2 = new String(ByteUtils2.bytesToChars(ByteUtils2.hexToBytes(("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"))));

    //服务地址
    public static String serverHost = "192.168.2.115";

    public static String packageName = "com.zaldalia.p27";

    public static String signTimeKey = "signtime";

    public static String regionCode = "region_60_2";

    public static boolean initialized = false;

    public static char mask = 0xFF;
    public static char nullChar = 0x00;
    public static char startMarker = 0x01;
    public static int counter = 0;

    //开启设备时读卡器返回的设备数据
    public static String openDeviceInfo;
}
