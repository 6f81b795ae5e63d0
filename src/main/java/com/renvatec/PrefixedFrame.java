/*
 * Frame whose header is the payload length as two bytes from HexUtil.toBytes, followed by the
 * payload itself.
 */
package com.renvatec;

import com.pos.sdk.device.util.HexUtil;

/**
 * 用于类TLV包格式。Frame具备一个带2字节长度的前缀Header，同时Frame数据区
 * 保存用于协议的真正数据
 */
public class PrefixedFrame extends RawFrame
{

    private byte[] payload;

    /**
     * @param data
     *            Frame数据区部分的数据
     * @param payload
     *            Frame前缀部分的数据
     */
    public PrefixedFrame(byte[] data, byte[] payload)
    {
        super(data);
        this.payload = payload;
    }

    @Override
    public byte[] getHeader()
    {
        // For a 3-byte payload the header is 5 bytes: two length bytes encoding 3, then the
        // payload; only the first two bytes of toBytes are used.
        byte[] dataSect = new byte[payload.length + 2];
        byte[] buf = HexUtil.toBytes(payload.length);
        dataSect[0] = buf[0];
        dataSect[1] = buf[1];
        System.arraycopy(payload, 0, dataSect, 2, payload.length);
        return dataSect;
    }
}
