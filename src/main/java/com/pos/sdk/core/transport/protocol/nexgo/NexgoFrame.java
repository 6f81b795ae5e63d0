/*
 * Wraps one chunk of bytes sent or received on a channel as a Command with code 0x00 and length
 * 128, with two optional flags saying whether more chunks follow and whether the chunk completed a
 * frame.
 */
package com.pos.sdk.core.transport.protocol.nexgo;

import com.pos.transport.Channel;
import com.renvatec.Command;
import com.pos.sdk.core.util.LogUtil;

/**
 * 类NexgoFrame.java的实现描述：串口消息帧
 */
public class NexgoFrame extends Command {
    private Boolean hasMore;
    private Boolean needAck;

    public NexgoFrame(final Channel channel, final byte[] buffer) {
        super(channel, buffer);
    }

    public NexgoFrame(final Channel channel, final byte[] buffer, final Boolean more, final Boolean ack) {
        super(channel, buffer);
        this.hasMore = more;
        this.needAck = ack;
        LogUtil.debug("FrameNexgo", "\n接收到：" + buffer.length + "\thasMore：" + more + "\tneedACK：" + needAck);
    }

    @Override
    public byte getCode() {
        return 0x00;
    }

    @Override
    public int getLength() {
        return 128;
    }

    /**
     * Null flags, as the two-argument constructor leaves them, count as false here and in
     * isBroadcast.
     */
    @Override
    public boolean isRetryable() {
        return Boolean.TRUE.equals(hasMore);
    }

    @Override
    public boolean isBroadcast() {
        return Boolean.TRUE.equals(needAck);
    }
}
