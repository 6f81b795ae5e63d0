/*
 * Frame whose header is the code byte, then the payload length as two bytes from HexUtil.toBytes,
 * then the payload.
 */
package com.renvatec;

import com.pos.sdk.device.util.HexUtil;

/**
 * 具备命令码和长度信息的Frame
 */
public class TypedFrame extends SingleByteFrame
{

    private byte[] payload;

    /**
     * @param data
     *            协议数据，即Frame的数据区
     * @param code
     *            代表命令码，构成Frame前缀的第一个字节
     * @param payload
     *            构成Frame前缀的其余部分，前面附加其2字节长度
     */
    public TypedFrame(byte[] data, int code, byte[] payload)
    {
        super(data, code);
        this.payload = payload;
    }

    @Override
    public byte[] getHeader()
    {
        // 1字节code + 2字节长度前缀
        byte[] dataSect = new byte[payload.length + 3];
        byte[] buf = HexUtil.toBytes(payload.length);
        // For code 0x21 and a 4-byte payload the header is 7 bytes: the code, two bytes encoding
        // 4, then the four payload bytes.
        dataSect[0] = (byte) code;
        dataSect[1] = buf[0];
        dataSect[2] = buf[1];
        System.arraycopy(payload, 0, dataSect, 3, payload.length);
        return dataSect;
    }
}
