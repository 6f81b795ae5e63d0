/*
 * Frame whose header is the reply array passed in, returned as the same reference and without a
 * length prefix.
 */
package com.renvatec;

/**
 * 相比RawFrame，ReplyFrame具备了Header的概念
 */
public class ReplyFrame extends RawFrame
{

    private byte[] reply;

    public ReplyFrame(byte[] data, byte[] reply)
    {
        super(data);
        this.reply = reply;
    }

    @Override
    public byte[] getHeader()
    {
        return reply;
    }
}
