/*
 * Reads response frames for an exchange and answers broadcast ones through DeviceAckSender, with
 * 15 seconds between read attempts, 1 second per ACK attempt and 3 tries of each. A read fills a
 * buffer of the exchange's length, trims it to the byte count and lets the exchange build the
 * command.
 */
package com.frame.exchange.device;

import com.frame.exchange.ResponseTask;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoFrame;
import com.pos.sdk.core.util.HexUtil;
import com.pos.sdk.core.util.LogUtil;

import java.util.concurrent.Callable;

/**
 * Nexgo应答处理者
 */
public class DeviceResponseReceiver extends ResponseTask {

    DeviceResponseReceiver(Exchange channel) {
        super(channel, 15, 1, 3);
    }

    @Override
    public Callable createSendTask(Command ack) {
        return new DeviceAckSender(channel, ack);
    }


    @Override
    public Command readFrame() {
        //创建和数据帧同样长度的数组来读取数据
        byte[] kBuf = new byte[channel.getLength()];

        int nAckReadLen = channel.getTransport().read(kBuf);

        //-1000 时不解析，直接返回空帧
        if (nAckReadLen == -1000) {
            LogUtil.debug("FrameRespond   Nexgo", "-1000，return");
            return new NexgoFrame(null, new byte[0], false, false);
        } else {
            //将读到的数据复制到一个新的数组
            byte[] bufTemp = new byte[nAckReadLen];
            System.arraycopy(kBuf, 0, bufTemp, 0, nAckReadLen);

            LogUtil.debug("FrameRespond   Nexgo", "\n接收的数据长度是：" + nAckReadLen
                    + "\n接收的数据是：" + HexUtil.toHex(bufTemp));
            return channel.createCommand(bufTemp, nAckReadLen);
        }
    }
}
