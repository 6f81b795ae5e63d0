/*
 * Frame with a one-byte header holding code; only the low eight bits survive the cast, so code
 * 0x1FF gives the header {0xFF}.
 */
package com.renvatec;

/**
 * 具备一个单字节前缀Header的Frame
 */
public class SingleByteFrame extends RawFrame
{

    protected int code;

    /**
     * @param data
     *            Frame数据区部分的数据
     * @param code
     *            构成Frame前缀数据的单字节
     */
    public SingleByteFrame(byte[] data, int code)
    {
        super(data);
        this.code = code;
    }

    @Override
    public byte[] getHeader()
    {
        return new byte[] { (byte) code };
    }
}
