/*
 * Sends one command frame and waits for its ACK, allowing 60 seconds per attempt and up to 3
 * attempts; each write is also logged with its length and hex data, and ACKs are read by a
 * DeviceAckReceiver checked against the exchange.
 */
package com.frame.exchange.device;

import com.frame.exchange.AckedSendTask;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.pos.sdk.core.util.HexUtil;
import com.pos.sdk.core.util.LogUtil;

import java.util.concurrent.Callable;

public class DeviceFrameSender extends AckedSendTask {

    private Exchange channel;

    public DeviceFrameSender(Exchange channel, Command frame) {
        super(frame, 60, 3);
        this.channel = channel;
    }

    @Override
    public void writeFrame(Command frame) {
        super.writeFrame(frame);
        LogUtil.debug("FrameRequest   Nexgo", "\n发送数据长度为：" + frame.getData().length
                + "\n发送数据是：" + HexUtil.toHex(frame.getData()));
    }

    @Override
    public Callable createAckReceiver() {
        return new DeviceAckReceiver(channel, frame);
    }
}
