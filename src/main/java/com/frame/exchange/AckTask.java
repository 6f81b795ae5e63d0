/*
 * Wraps one ACK response as a Callable: call runs run, which delegates to the subclass's
 * processAck and returns its Boolean result.
 */
package com.frame.exchange;

import com.renvatec.Command;

import java.util.concurrent.Callable;

/**
 * 发送ACK数据帧的辅助类
 */
public abstract class AckTask implements Callable {

    public Command frame;

    public AckTask(Command frame) {
        this.frame = frame;
    }

    public Boolean run() {
        return processAck();
    }

    /**
     * 根据收包内容，完成ACK响应的数据处理
     */
    public abstract Boolean processAck();

    @Override
    public Object call() {
        return run();
    }
}
