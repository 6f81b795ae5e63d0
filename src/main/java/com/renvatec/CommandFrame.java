/*
 * Frame whose header is the one-byte code from SingleByteFrame followed directly by the payload
 * bytes, with no length field.
 */
package com.renvatec;

/**
 * Frame会携带一条有效的命令码信息
 */
public class CommandFrame extends SingleByteFrame
{

    private byte[] payload;

    /**
     * @param data
     *            Frame数据区部分的数据，可以是一段无具体含义的字节流序列
     * @param code
     *            代表有效命令码
     * @param payload
     *            对于Frame的Header来说，它表示可能携带的Header数据
     */
    public CommandFrame(byte[] data, int code, byte[] payload)
    {
        super(data, code);
        this.payload = payload;
    }

    @Override
    public byte[] getHeader()
    {
        int length = payload.length;
        // Example: code 0x10 and payload {0x0A, 0x0B} give the header {0x10, 0x0A, 0x0B}; payload
        // must be non-null.
        byte[] dataSect = new byte[length + 1];
        dataSect[0] = super.getHeader()[0];
        System.arraycopy(payload, 0, dataSect, 1, length);
        return dataSect;
    }
}
