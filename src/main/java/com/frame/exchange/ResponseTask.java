/*
 * Receives one frame and, when it is a broadcast frame, answers it with an ACK. Reading is tried
 * up to retryCount times, sleeping timeoutSeconds after each null read; the ACK is tried up to
 * retryCount times, each attempt submitted to the quaternary executor slot and given waitSeconds.
 * The received frame is returned whether or not the ACK succeeded.
 */
package com.frame.exchange;

import android.util.Log;

import com.pos.transport.ExecutorRegistry;
import com.renvatec.Command;
import com.renvatec.Exchange;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ResponseTask implements Callable {

    public Exchange channel;
    private int timeoutSeconds;
    private int waitSeconds;
    private int retryCount;

    public ResponseTask(Exchange channel, int timeoutSeconds, int waitSeconds, int retryCount) {
        this.channel = channel;
        this.timeoutSeconds = timeoutSeconds;
        this.waitSeconds = waitSeconds;
        this.retryCount = retryCount;
    }

    /**
     * 读取一帧数据
     */
    public abstract Command readFrame();

    /**
     * 创建发送ACK应答的任务
     */
    public abstract Callable createSendTask(Command ack);

    private Boolean sendAcks(Command ack) {
        Boolean result = false;

        // Stops at the first true result; a timeout cancels that attempt and tries again, so with
        // retryCount 3 and waitSeconds 1 the ACK waits about three seconds at most.
        for (int i = 0; i < retryCount; ++i) {
            Future<Boolean> future = ExecutorRegistry.getInstance().getExecutor(channel.getTransport(), ExecutorRegistry.SLOT_QUATERNARY).submit(createSendTask(ack));
            try {
                result = future.get(waitSeconds, TimeUnit.SECONDS);
                if (result)  break;
            } catch (InterruptedException e) {
                logError(e);
            } catch (ExecutionException e) {
                logError(e);
            } catch (TimeoutException e) {
                cancelFuture(future);
            }
        }

        return result;
    }

    private Command receiveFrame() {
        Command frame = null;
        for (int i = 0; i < retryCount; i++){
            frame = readFrame();

            // A non-null frame ends the loop at once; an interrupted sleep gives up and returns
            // null.
            if (frame != null) break;
            try {
                // The sleep also follows the last null read, so three null reads with
                // timeoutSeconds 15 take about 45 seconds before null is returned.
                TimeUnit.SECONDS.sleep(timeoutSeconds);
            }catch (InterruptedException e){
                e.printStackTrace();
                return null;
            }
        }
        return frame;
    }

    public Command run() {
        //第一步:进入接收帧状态
        Command frame = receiveFrame();

        //第二步：完成接收，如果帧需要应答，发送ACK给到机器
        if (frame != null && frame.isBroadcast()) {
            //回复ACK
            sendAcks(frame);
        }

        Log.e("FrameRespond", "exit");

        return frame;
    }

    @Override
    public Object call() {
        return run();
    }

    protected void logError(Exception e) {
        e.printStackTrace();
    }

    protected void cancelFuture(Future<Boolean> future) {
        future.cancel(true);
    }
}
