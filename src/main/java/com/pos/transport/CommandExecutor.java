/*
 * Sends and receives framed device commands over a channel. Each send wraps the frame's command
 * code and header bytes in a NexgoPackage with a value from Crc.nextSequence(). It then runs this
 * as a DeviceExchange on the channel's command thread from ExecutorRegistry and blocks until it
 * finishes. A failed exchange becomes BooleanPacket(false), an empty reply body becomes a
 * BooleanPacket of the exchange's ok flag, and a non-empty body goes to the caller's decoder.
 */
package com.pos.transport;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.pos.sdk.driver.util.Crc;
import com.pos.sdk.driver.util.HexUtil;
import com.pos.sdk.driver.util.LogUtil;
import com.frame.exchange.ExchangeTask;
import com.frame.exchange.device.DeviceExchange;
import com.google.gson.Gson;
import com.renvatec.BooleanPacket;
import com.renvatec.BytePair;
import com.renvatec.Decoder;
import com.renvatec.Exchange;
import com.renvatec.Frame;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CommandExecutor {
    private final Channel channel;

    public CommandExecutor(Channel channel) {
        this.channel = channel;
    }

    private Exchange execute(ExchangeTask job) {

        // SLOT_COMMAND holds a one-thread pool per channel, so commands on the same channel run
        // one at a time, in submission order, while this thread waits.
        Future future = ExecutorRegistry.getInstance().getExecutor(channel, ExecutorRegistry.SLOT_COMMAND).submit(job);

        Exchange exchange = null;
        try {
            // Interrupts, task failures and cancellation are printed and leave exchange null. The
            // assert fires only when assertions are enabled, so callers handle null themselves.
            exchange = (Exchange) future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (java.util.concurrent.CancellationException e) {
            e.printStackTrace();
        }
        assert exchange != null;
        return exchange;
    }

    public String receiveCommand() {
        // Built from the channel alone, with no command code or header, to take a message that the
        // device sends on its own.
        ExchangeTask job = new DeviceExchange(new NexgoPackage(channel));
        Exchange extchange = execute(job);
        if (extchange == null) {
            return "{\"result\":false}";
        }
        byte[] processedBytes = extchange.getRequestData();
        LogUtil.log("InstructionExecutor", "主动接收的指令是：" + HexUtil.toHex(processedBytes));
        byte[] content = extchange.getBody();
        // The returned JSON pairs the received request bytes with the message body.
        BytePair commandPair = new BytePair(processedBytes, content);
        return new Gson().toJson(commandPair);
    }

    public String sendCommand(Frame request, Decoder decoder) {
        // getData supplies the command code and getHeader the parameter bytes; both run on the
        // calling thread before the task is queued, so their exceptions surface here.
        ExchangeTask job = new DeviceExchange(new NexgoPackage(channel, Crc.nextSequence(),
                request.getData(), request.getHeader()));
        Exchange exchange = execute(job);
        String result = null;
        if (exchange == null) {
            result = new BooleanPacket(false).toJson();
        } else {
            byte[] data = exchange.getBody();
            if (data.length == 0) {
                result = new BooleanPacket(exchange.isRespondOk()).toJson();
            } else {
                result = decoder.decode(data);
            }
        }
        return result;
    }

    /**
     * 发送指令，由调用方决定是否需要等待应答，应答数据由传入的解码器解析
     */
    public String sendCommandWithFlag(Frame request, Decoder decoder,boolean isNeedAck) {
        NexgoPackage pack = new NexgoPackage(channel, Crc.nextSequence(),
                request.getData(), request.getHeader());
        // The only difference from sendCommand is that the ack flag is set on the package before
        // it is wrapped in the task.
        pack.setNeedAck(isNeedAck);
        ExchangeTask job = new DeviceExchange(pack);
        Exchange exchange = execute(job);
        String result = null;
        if (exchange == null) {
            //硬件指令发送失败
            result = new BooleanPacket(false).toJson();
        } else {
            byte[] data = exchange.getBody();
            if (data.length == 0) {
                result = new BooleanPacket(exchange.isRespondOk()).toJson();
            } else {
                result = decoder.decode(data);
            }
        }
        return result;
    }

    /*按命令对象提供的请求帧和解码器发送*/
    public String sendCommand(ApduCommand command) {
        // getRequest is called before getResponse, and the two results are sent as one
        // request-decoder pair.
        return sendCommand(command.getRequest(), command.getResponse());
    }
}
