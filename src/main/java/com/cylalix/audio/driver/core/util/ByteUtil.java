/*
 * Byte-level helpers for command frames and PCM samples: framing a payload behind a 0xFF marker
 * and a command byte, checking a reply's command byte, adding and checking a 16-bit CRC, joining
 * byte pairs into samples, smoothing samples and hex formatting. appendCrc writes the CRC low byte
 * first, and verifyCrc expects that same order, so appendCrc(data, n) passes verifyCrc(result, n +
 * 2).
 */
package com.cylalix.audio.driver.core.util;

public class ByteUtil
{
    // 是否对采样数据做平滑处理
    private static boolean checksumEnabled = true;

    public static String sdkVersion = "2.0";

    public static String firmwareVersion = "2.0R1018";

    /**
     * 字节数组转换成16进制字符串
     *
     * @param b
     *            字节数组
     * @param n
     *            转换的字节数
     * @return 16进制字符串; 参数无效时为null
     */
    public static String toHexString(byte[] b, int n) {
        StringBuilder sb = new StringBuilder("");
        if (b != null && b.length > 0 && n > 0) {
            // n must not exceed b.length; for example, {0x0A, (byte) 0xFF} with n 2 gives "0aff",
            // with the leading zero added below.
            for (int i = 0; i < n; ++i) {
                String s = Integer.toHexString(b[i] & 0xFF);
                if (s.length() < 2) {
                    sb.append(0);
                }
                sb.append(s);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 两个字节合成一个short, 低字节在前
     *
     * @param tow
     *            低字节
     * @param one
     *            高字节
     * @return 合成的short
     */
    public static short bytesToShort(byte tow, byte one)
    {
        // Masking stops a negative low byte from setting the high bits; for example, low 0x34 and
        // high 0x12 give 0x1234 = 4660.
        short shortData = (short) (tow & 0xFF | one << 8);

        return shortData;
    }

    /**
     * 相邻采样取平均, 做平滑处理
     *
     * @param samples
     *            采样数据
     * @param offset
     *            起始位置
     * @param endIndex
     *            结束位置(不包含)
     */
    public static void smoothSamples(short samples[], int offset, int endIndex)
    {
        if (!checksumEnabled) return;

        // The loop runs forward, so samples[i + 1] is still the original value when read, and the
        // sum is halved as an int, so it cannot overflow. Example: {4, 8, 2} becomes {6, 5, 2},
        // and the last sample keeps its value.
        for (int i = offset; i < endIndex - 1; i++)
            samples[i] = (short) (samples[i] + samples[(i + 1)] >> 1);
    }

    /**
     * 检测下发指令的回执是否与下发的指令相同
     *
     * @param cmd
     *            下发指令
     * @param receive
     *            回执数据
     * @return 回执中的指令是否与下发指令相同
     */
    public static boolean hasCommandByte(byte cmd, byte[] receive)
    {
        // Index 1 is where buildFrame places the command byte.
        return (receive != null) && (receive.length > 2) && (cmd == receive[1]);
    }

    public static byte[] buildFrame(byte[] payload, int len, byte firstCMD)
    {
        // 计算总长：总长 -> 1:0xFF , 2:firstCMD, 3 -> 3+param.len: param data
        byte[] frame = new byte[2 + len];

        frame[0] = -1;
        frame[1] = firstCMD;

        // len must not exceed payload.length; for example, len 3 gives a 5-byte frame.
        System.arraycopy(payload, 0, frame, 2, len);

        return frame;
    }

    // 比较CRC是否全等， 用来校验数据包是否可用
    public static boolean verifyCrc(byte[] recvArray, int len)
    {
        boolean valid = false;

        if ((recvArray != null) && (recvArray.length >= 2) && (len >= 2) && (len <= recvArray.length))
        {
            char i = '\uffff';

            // The last two bytes hold the received CRC, so only the first len - 2 bytes are
            // hashed; with len 2 the CRC stays 0xFFFF, and both bytes must then be 0xFF.
            for (int j = 0; j < len - 2; j++)
            {
                byte k = (byte) (recvArray[j] ^ (byte) (i & 0xFF));

                byte m = (byte) (k ^ k << 4);
                // Using a char keeps the CRC at 16 unsigned bits after each step.
                i = (char) (i >> 8 ^ (m & 0xFF) << 8 ^ (m & 0xFF) << 3 ^ (m & 0xFF) >> 4);
            }

            if (((byte) (i & 0xFF) == recvArray[(len - 2)]) && ((byte) (i >> 8) == recvArray[(len - 1)]))

                valid = true;
        }
        return valid;

    }

    public static byte[] appendCrc(byte[] data, int len)
    {
        byte[] result = null;
        if ((data != null) && (len <= data.length) && (len >= 1))
        {
            char i = '\uffff';
            for (int j = 0; j < len; j++)
            {
                byte k = (byte) (data[j] ^ (byte) (i & 0xFF));
                byte m = (byte) (k ^ k << 4);
                i = (char) (i >> 8 ^ (m & 0xFF) << 8 ^ (m & 0xFF) << 3 ^ (m & 0xFF) >> 4);
            }

            result = new byte[(len + 2)];

            System.arraycopy(data, 0, result, 0, len);

            result[len] = ((byte) (i & 0xFF));
            result[(len + 1)] = ((byte) (i >> 8 & 0xFF));
        }
        return result;
    }
}
