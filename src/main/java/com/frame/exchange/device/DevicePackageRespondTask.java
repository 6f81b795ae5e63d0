/*
 * Supplies the package respond task's receiver: each frame of the response is read by a new
 * DeviceResponseReceiver on the same exchange.
 */
package com.frame.exchange.device;

import com.frame.exchange.PackageRespondTask;
import com.renvatec.Exchange;

import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;

/**
 * Nexgo的一包数据应答处理类
 */
public class DevicePackageRespondTask extends PackageRespondTask {

    DevicePackageRespondTask(Exchange channel, CyclicBarrier barrier) {
        super(channel, barrier);
    }

    @Override
    public Callable createReceiveTask() {
        return new DeviceResponseReceiver(channel);
    }
}
