/*
 * Sends an exchange's commands one after another, records the outcome as request state on the
 * exchange, then meets the responder at the shared barrier. Each command becomes a frame task from
 * the subclass, submitted to the registry's response slot executor and awaited with no time limit;
 * the first false result or failure stops the batch. The barrier await runs whether the batch
 * succeeded, failed or was skipped, so the partner waiting on the same barrier is released.
 */
package com.frame.exchange;

import com.pos.transport.ExecutorRegistry;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.renvatec.ExchangeState;

import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class BatchSendTask implements Callable {

    public Exchange channel;
    private CyclicBarrier barrier;

    public BatchSendTask(Exchange channel, CyclicBarrier barrier) {
        this.channel = channel;
        this.barrier = barrier;
    }

    public Exchange run() {
        //默认为成功
        Boolean result = true;

        // When canRetry is true no command is sent and result stays true, so the exchange is
        // marked REQUEST_OK.
        if (!channel.canRetry()) {
            //顺序发送所有数据帧
            List<Command> commands = channel.getCommands();
            for (int i = 0; i < commands.size(); ++i) {
                Command frame = commands.get(i);
                Future<Boolean> future = ExecutorRegistry.getInstance().getExecutor(channel.getTransport(), ExecutorRegistry.SLOT_RESPONSE).submit(createFrameTask(frame));
                try {
                    result = future.get();
                    reportResult(frame.getCode(), result);
                } catch (InterruptedException e) {
                    result = false;
                    reportResult(frame.getCode(), false);
                } catch (ExecutionException e) {
                    result = false;
                    reportResult(frame.getCode(), false);
                }

                if (!result)
                    break;
            }
        }

        // With three commands and the second failing, the third is never sent and the final state
        // is REQUEST_FAIL.
        reportStatus(result);

        try {
            this.barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }

        return channel;
    }

    /**
     * 创建向设备发送数据帧的任务
     */
    public abstract Callable createFrameTask(Command frame);

    protected void reportStatus(Boolean result) {
        channel.setState(result ? ExchangeState.REQUEST_OK : ExchangeState.REQUEST_FAIL);
    }

    protected void reportResult(int code, Boolean result) {
        channel.setState(result ? ExchangeState.REQUEST_OK : ExchangeState.REQUEST_FAIL);
    }

    @Override
    public Object call() {
        return run();
    }
}
