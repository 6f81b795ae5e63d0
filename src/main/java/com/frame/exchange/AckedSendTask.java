/*
 * Sends one frame and waits for a matching ACK, repeating the whole send-and-wait up to retryCount
 * times. Each attempt writes the frame, submits the subclass's ACK receiver to the registry's
 * secondary executor slot, registers that future there and waits at most timeoutSeconds for it. A
 * timeout cancels that read and retries, an execution failure is logged and retried, and an
 * interrupt ends the loop.
 */
package com.frame.exchange;

import com.pos.transport.ExecutorRegistry;
import com.renvatec.Command;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AckedSendTask implements Callable {
    public Command frame;
    private int timeoutSeconds;
    private int retryCount;

    public AckedSendTask(Command frame, int timeoutSeconds, int retryCount) {
        this.frame = frame;
        this.timeoutSeconds = timeoutSeconds;
        this.retryCount = retryCount;
    }

    /**
     * 发送数据帧后读取ACK，返回值表示收回的ACK数据帧和当前数据帧相对应
     */
    public Boolean send() {
        Boolean result = false;
        //以次数为条件退出循环
        for (int i = 0; i < retryCount; ++i) {
            //1. 将Frame中的数据发送给设备
            writeFrame(frame);
            //提交一个读取ACK的任务
            Future<Boolean> future = ExecutorRegistry.getInstance().getExecutor(frame.getTransport(), ExecutorRegistry.SLOT_SECONDARY).submit(createAckReceiver());
            //登记读取ACK的任务
            ExecutorRegistry.getInstance().setFuture(ExecutorRegistry.SLOT_SECONDARY, future);
            //2. 接收ACK数据帧，并判断是否与之对应……
            try {
                //设置读取ACK的时间限制
                if (future.get(timeoutSeconds, TimeUnit.SECONDS))
                    return true;
            } catch (InterruptedException e) {
                logError(e);
                break;
            } catch (ExecutionException e) {
                logError(e);
            } catch (TimeoutException e) {
                cancelFuture(future);
            }
        }
        return result;
    }

    /**
     * 创建ACK帧接收者
     */
    public abstract Callable createAckReceiver();

    public void writeFrame(Command frame){
        byte[] willSent = frame.getData();
        frame.getTransport().write(willSent);
    }

    @Override
    public Object call() {
        return send();
    }

    protected void logError(Exception e) {
        e.printStackTrace();
    }

    protected void cancelFuture(Future<Boolean> future) {
        future.cancel(true);
    }
}
