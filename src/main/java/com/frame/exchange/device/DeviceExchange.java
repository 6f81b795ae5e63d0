/*
 * Wires one exchange to the device tasks: a batch sender for the request and a package respond
 * task for the response, both given the same barrier, with 60 seconds allowed for the pair.
 */
package com.frame.exchange.device;

import com.frame.exchange.ExchangeTask;
import com.renvatec.Exchange;

import java.util.concurrent.Callable;

public class DeviceExchange extends ExchangeTask {
    //两个task等待的时间
    private static int timeoutSeconds2 = 60;

    public DeviceExchange(Exchange channel) {
        super(channel, timeoutSeconds2);
    }

    @Override
    public Callable createRequestTask() {
        return new DeviceBatchSender(channel, getBarrier());
    }

    @Override
    public Callable createRespondTask() {
        return new DevicePackageRespondTask(channel, getBarrier());
    }
}
