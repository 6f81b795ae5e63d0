/*
 * Answers a received frame with an ACK: the exchange builds the ACK bytes from the frame, they are
 * written to the frame's transport and logged, and true is returned without checking the write.
 */
package com.frame.exchange.device;

import com.frame.exchange.AckTask;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.pos.sdk.core.util.HexUtil;
import com.pos.sdk.core.util.LogUtil;

public class DeviceAckSender extends AckTask {

    private Exchange channel;

    DeviceAckSender(Exchange channel, Command frame) {
        super(frame);
        this.channel = channel;
    }

    @Override
    public Boolean processAck() {
        //由交易生成ACK的数据
        byte[] sendAck = channel.buildRequest(frame);
        //将ACK的数据发送给机器
        frame.getTransport().write(sendAck);
        LogUtil.debug("FrameRespondACKNexgo", "\n发送的ACK长度是：" + sendAck.length
                + "\n发送的ACK数据是：" + HexUtil.toHex(sendAck));
        return true;
    }
}
