/*
 * Supplies the ACK check for a sent frame: the trimmed bytes read by the base receiver are logged
 * as hex and judged by the exchange's checkResponse, whose result is the ACK outcome.
 */
package com.frame.exchange.device;

import com.frame.exchange.AckReceiver;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.pos.sdk.core.util.HexUtil;
import com.pos.sdk.core.util.LogUtil;

/**
 * Nexgo的ACK帧接收者实现类
 */
public class DeviceAckReceiver extends AckReceiver {

    public DeviceAckReceiver(Exchange channel, Command frame) {
        super(frame);
        this.channel = channel;
    }

    private Exchange channel;

    @Override
    public Boolean parseAck(byte[] bytes, int length) {
        LogUtil.debug("FrameRequestACKNexgo", "\n收到的ACK数据长度是：" + length + "\n收到ACK数据是：" + HexUtil.toHex(bytes));

        return channel.checkResponse(bytes, length);
    }
}
