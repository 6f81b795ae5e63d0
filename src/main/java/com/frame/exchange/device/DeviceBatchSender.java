/*
 * Fills in the batch sender's frame task: each command is sent by a DeviceFrameSender on the same
 * exchange, so every frame waits for its own ACK.
 */
package com.frame.exchange.device;

import com.frame.exchange.BatchSendTask;
import com.renvatec.Command;
import com.renvatec.Exchange;

import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;

public class DeviceBatchSender extends BatchSendTask {

    public DeviceBatchSender(Exchange channel, CyclicBarrier barrier) {
        super(channel, barrier);
    }

    @Override
    public Callable createFrameTask(Command frame) {
        return new DeviceFrameSender(channel, frame);
    }
}
