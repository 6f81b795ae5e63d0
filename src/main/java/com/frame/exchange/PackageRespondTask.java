/*
 * Receives the frames of one response package once the request batch is done. It first waits on
 * the barrier shared with the batch sender; then, if the request succeeded and the exchange does
 * not skip the response, it keeps submitting the subclass's receive task to the tertiary executor
 * slot, collecting frames while each reports itself retryable. The frames go to the exchange's
 * process method and the outcome is stored as RESPOND_OK or RESPOND_FAIL.
 */
package com.frame.exchange;

import android.util.Log;

import com.pos.transport.BarrierHolder;
import com.pos.transport.ExecutorRegistry;
import com.renvatec.Command;
import com.renvatec.Exchange;
import com.renvatec.ExchangeState;
import com.pos.sdk.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 完成一包数据的接收任务
 */
public abstract class PackageRespondTask implements Callable {

    public Exchange channel;
    private CyclicBarrier barrier;

    public PackageRespondTask(Exchange channel, CyclicBarrier barrier) {
        this.channel = channel;
        this.barrier = barrier;
    }

    /**
     * 创建接收数据帧的任务
     */
    public abstract Callable createReceiveTask();

    public Exchange respond() throws InterruptedException, BrokenBarrierException {
        Boolean result = true;

        //进来表示batch完成了，看batch是否成功
        try {
            // Blocks until the batch sender reaches the same barrier; an interrupted or broken
            // barrier marks the response failed without reading.
            this.barrier.await();
        } catch (InterruptedException e) {
            //之前的batch出事了，所以这里也不用执行了！
            result = false;
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            //之前的batch出事了，所以这里也不用执行了！
            result = false;
            e.printStackTrace();
        }

        if (!result) {
            reportRespond(false);
        } else {
            //因为不能保证Request那边的处理正确，再判断一下
            if (!channel.isRequestOk()) {
                //不用reportRespond
            } else {
                // Reached only when the request is OK; a failed request keeps the state the sender
                // set. When canAbort is true nothing is read, RESPOND_OK is set and the task waits
                // on the global barrier from BarrierHolder.
                if (!channel.canAbort()) {
                    List<Command> frames = new ArrayList<>();

                    while (true) {
                        Command frame = null;
                        Future<Command> future = ExecutorRegistry.getInstance().getExecutor(channel.getTransport(), ExecutorRegistry.SLOT_TERTIARY).submit(createReceiveTask());
                        ExecutorRegistry.getInstance().setFuture(ExecutorRegistry.SLOT_TERTIARY, future);
                        try {
                            frame = future.get();
                            frames.add(frame);
                        } catch (InterruptedException e) {
                            //线程被打断
                            result = false;
                        } catch (CancellationException e) {
                            //任务被取消
                            result = false;
                        } catch (ExecutionException e) {
                            result = false;
                        }

                        // Loops only while every read succeeded and the last frame is retryable;
                        // frames flagged retryable, retryable, not retryable give three frames.
                        if (!(result && frame.isRetryable())) break;
                    }

                    // Frames gathered before a failed read are still processed.
                    channel.process(frames);

                    reportRespondResult(result);
                    Log.e("PackageRespond", "exit");

                    return channel;
                } else {
                    LogUtil.info("PackageRespond", "dontNeedRespond");
                    reportRespondResult(true);
                    //等待全局的barrier
                    BarrierHolder.getInstance().getBarrier().await();
                }
            }
        }

        return channel;
    }

    protected void reportRespondResult(Boolean result) {
        channel.setState(result ? ExchangeState.RESPOND_OK : ExchangeState.RESPOND_FAIL);
    }

    protected void reportRespond(Boolean result) {
        channel.setState(result ? ExchangeState.RESPOND_OK : ExchangeState.RESPOND_FAIL);
    }

    @Override
    public Object call() throws InterruptedException, BrokenBarrierException {
        return respond();
    }
}
