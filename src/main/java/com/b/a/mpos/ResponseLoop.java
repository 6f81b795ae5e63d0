/*
 * Background receiver that waits on the shared barrier from BarrierHolder and then reads packets
 * from the transport chosen by mode, passing each one to handler.transform. It keeps reading while
 * transform returns "1c0e" or "b1d0" and stops on any other code, including "" for a failed read.
 * After that it resets the barrier and waits again, forever, so each barrier release starts one
 * burst of reads.
 */
package com.b.a.mpos;

import com.pos.transport.BarrierHolder;
import com.pos.transport.CommandExecutor;
import com.pos.transport.TextTransformer;
import com.renvanix.StreamTransport;
import com.renvanix.UsbTransport;

import java.util.concurrent.BrokenBarrierException;

public class ResponseLoop implements Runnable {

    private TextTransformer handler;
    /**
     * 1 selects the USB transport; any other value selects the stream transport.
     */
    private int mode;

    public ResponseLoop(TextTransformer handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void run() {
        while (true) {
            // Stays true only when await returns normally; either exception skips the reads for
            // this round.
            Boolean block = true;

            try {
                System.out.println("0" + "lock");
                BarrierHolder.getInstance().getBarrier().await();
            } catch (InterruptedException e) {
                // When block is false, the inner loop below is skipped and the barrier is
                // reset.
                block = false;
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                block = false;
                e.printStackTrace();
            }

            System.out.println("unlock");

            String answer;
            while (block) {
                System.out.println("进入内循环");
                if (block) {
                    if (mode == 1) {
                        // A new CommandExecutor wraps the transport singleton for every read.
                        answer = handler.transform(new CommandExecutor(UsbTransport.getInstance()).receiveCommand());
                    } else {
                        answer = handler.transform(new CommandExecutor(StreamTransport.getInstance()).receiveCommand());
                    }
                    if (answer.equals("1c0e") || answer.equals("b1d0")) {
                        // 收到 1c0e 或 b1d0 时继续接收下一条指令
                    } else {
                        System.out.println("退出内循环");
                        break;
                    }
                }
            }

            System.out.println("lock");
            // Resetting returns the barrier to its initial state, including after an interrupted
            // or broken wait, so the next await at the top of the loop can block again.
            BarrierHolder.getInstance().getBarrier().reset();
        }
    }
}
