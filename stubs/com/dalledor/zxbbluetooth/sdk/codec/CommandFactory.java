/*
 * Stand-in for the ZXB Bluetooth reader SDK's frame builder
 * (com.dalledor.zxbbluetooth.sdk.codec.CommandFactory), which is not in the tree. A frame is
 * STX(02) LEN(2, big-endian: command and data bytes) CMD(2) DATA ETX(03) LRC, the LRC being the XOR
 * of the bytes from LEN through DATA. The reader answers in the same form, echoing the command.
 */
package com.dalledor.zxbbluetooth.sdk.codec;

public class CommandFactory {

    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;

    public static byte[] createCommand(byte[] command, byte[] data) {
        int dataLength = data == null ? 0 : data.length;
        int length = 2 + dataLength;
        byte[] frame = new byte[length + 5];
        frame[0] = STX;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = command[0];
        frame[4] = command[1];
        if (dataLength > 0) {
            System.arraycopy(data, 0, frame, 5, dataLength);
        }
        frame[frame.length - 2] = ETX;
        frame[frame.length - 1] = lrc(frame, 1, frame.length - 2);
        return frame;
    }

    /** XOR of frame[from .. to-1]. */
    public static byte lrc(byte[] frame, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= frame[i];
        }
        return lrc;
    }
}
