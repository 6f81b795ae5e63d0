/*
 * Runs one request/response exchange by starting the request task and the respond task together on
 * a fresh cached pool, sharing a two-party barrier so the responder waits until the request side
 * is done. Both must finish within timeoutSeconds; success means the request result is REQUEST_OK
 * and the response result is RESPOND_OK, and that is passed to onResult. If invokeAll is
 * interrupted, the futures are cancelled and the channel is returned instead of a response result.
 */
package com.frame.exchange;

import com.pos.transport.ExecutorRegistry;
import com.renvatec.Exchange;
import com.renvatec.ExchangeState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class ExchangeTask implements Callable {
    /**
     * 交易处理
     */
    public Exchange channel;
    private int timeoutSeconds;
    private CyclicBarrier barrier;

    public ExchangeTask(Exchange channel, int timeoutSeconds) {
        this.channel = channel;
        this.timeoutSeconds = timeoutSeconds;
        // Exactly two parties, one per task created in execute; neither passes await until both
        // reach it.
        barrier = new CyclicBarrier(2);
    }

    /**
     * 创建请求发送处理者
     */
    public abstract Callable createRequestTask();

    /**
     * 创建交易应答处理者
     */
    public abstract Callable createRespondTask();

    /**
     * 执行完成请求应答后的处理，默认啥都不干
     */
    protected void onResult(boolean b) {
    }

    public CyclicBarrier getBarrier() {
        return barrier;
    }

    protected void logError(Exception e) {
        e.printStackTrace();
    }

    public Exchange execute() {
        Exchange respondResult = null;
        Boolean hasException = false;
        Future<Exchange> ThrdReqKey;
        Future<Exchange> ThrdReqRespond = null;

        ExecutorService exec = Executors.newCachedThreadPool();

        List<Callable<Exchange>> calls = new ArrayList<Callable<Exchange>>();
        calls.add(createRequestTask());
        calls.add(createRespondTask());

        List<Future<Exchange>> resultList = null;
        try {
            // invokeAll blocks until both tasks finish or the timeout passes, cancelling any task
            // still running then; the futures keep list order, request first.
            resultList = exec.invokeAll(calls, timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            //TODO 线程中断应该关闭waiting的线程
            hasException = true;
            logError(e);
        }

        exec.shutdown();

        if (resultList == null || resultList.get(0) == null)
            ThrdReqKey = null;
        else
            ThrdReqKey = resultList.get(0);
        if (resultList == null || resultList.get(1) == null)
            ThrdReqRespond = null;
        else
            ThrdReqRespond = resultList.get(1);

        if (!hasException && ThrdReqKey != null && ThrdReqRespond != null) {
            Exchange requestResult = null;
            try {
                requestResult = ThrdReqKey.get();
                respondResult = ThrdReqRespond.get();
            } catch (InterruptedException e) {
                // A task cancelled by the invokeAll timeout throws CancellationException here, and
                // cancelAll is then called on the registry.
                ExecutorRegistry.getInstance().cancelAll();
                logError(e);
            } catch (CancellationException e) {
                ExecutorRegistry.getInstance().cancelAll();
                logError(e);
            } catch (ExecutionException e) {
                logError(e);
            }

            Boolean result = !hasException
                    && requestResult != null && requestResult.getState() == ExchangeState.REQUEST_OK
                    && respondResult != null && respondResult.getState() == ExchangeState.RESPOND_OK;
            onResult(result);
        } else {
            if (ThrdReqKey != null)
                ThrdReqKey.cancel(true);
            if (ThrdReqRespond != null)
                ThrdReqRespond.cancel(true);
            return channel;
        }

        // respondResult stays null if getting either future failed.
        return respondResult;
    }

    @Override
    public Object call() {
        return execute();
    }
}
