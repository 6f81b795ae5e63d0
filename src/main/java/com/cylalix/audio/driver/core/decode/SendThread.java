/*
 * Plays the most recent frame passed to enqueue through the AudioSink, then hands control to
 * ReceiveThread. Each pass idles in 2 ms steps while context.getDecodeState() is not 0, takes the
 * pending frame, and writes it to the sink while holding AudioUtils.trackLock. After the sink
 * stops, waitForPlayback enables audio, notifies the receiver and waits on trackLock until
 * ReceiveThread.pauseReceive notifies back, so sending and receiving take turns.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.device.AudioSink;
import com.cylalix.audio.driver.core.device.AudioUtils;
import com.cylalix.audio.driver.core.util.AudioConfig;
import com.cylalix.audio.driver.core.util.Logger2;
import com.cylalix.audio.driver.core.util.TimingStats;
import java.util.LinkedList;

public class SendThread extends Thread {

    /**
     * Holds at most one frame, because enqueue clears the list before adding.
     */
    private LinkedList pending     = new LinkedList();
    private int        trackState  = -1;

    DecodeManager      context     = null;
    int                loopCount   = 0;

    private AudioSink  track       = AudioUtils.getSink();

    private String     threadName  = "SendThread";

    public SendThread(DecodeManager context) {
        this.context = context;
    }

    private void waitForPlayback() {
        // Runs with trackLock held. Enabling audio and notifying wakes ReceiveThread from its
        // disabled wait, and wait releases the lock so it can receive until pauseReceive notifies.
        AudioUtils.setEnabled(true);
        TimingStats.markSendEnd();
        TimingStats.markDecodeStart();
        AudioUtils.trackLock.notify();
        try {
            AudioUtils.trackLock.wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void refreshTrack() {
        track = AudioUtils.getSink();
        if (track == null) {
            Logger2.error(getName(), "track is null");
        }
    }

    public synchronized void enqueue(short[] frame) {
        synchronized (pending) {
            pending.clear();
            pending.add(frame);
        }
    }

    @Override public void run() {
        while (true) {
            loopCount++;
            if (context.getDecodeState() != 0) {
                try {
                    sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            short[] buffer = null;
            synchronized (pending) {
                if (pending.size() == 0) {
                    try {
                        // Waits at most 2 ms, so the decode-state check comes round again even
                        // without new frames.
                        pending.wait(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Without a sink, the frame stays in pending and the sink is fetched again on the
                // next pass.
                if (track == null) {
                    track = AudioUtils.getSink();
                    continue;
                }
                buffer = (short[]) pending.poll();

            }
            // While the sink reports state -1, the pass sleeps 20 ms and starts over.
            if (track != null && track.getState() == -1) {
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (buffer != null && track != null) {
                synchronized (AudioUtils.trackLock) {
                    Logger2.debug(threadName, "send");
                    TimingStats.markSingleStart();
                    TimingStats.markSendStart();
                    // Resets the receive offset and command state before the new exchange starts.
                    context.pendingState = 0;
                    context.setCommandState(0);
                    track.play();
                    int len = buffer.length;
                    int i = 0;
                    int off = 0;
                    // Writes the remaining samples from off, which always equals i, until all are
                    // written. The loop stops early when the play state is not 3 or write returns
                    // -3 or -2.
                    while (i < len) {
                        if (track == null) {
                            break;
                        }
                        if (track.getPlayState() != 3) {
                            break;
                        }
                        int writeRet = track.write(buffer, off + 0, len - i);
                        Logger2.debug(threadName, "writeRet:" + writeRet);
                        if (-3 == writeRet) {
                            break;
                        }
                        if (-2 == writeRet) {
                            break;
                        } else {
                            off += writeRet;
                            i += writeRet;
                        }
                    }
                    track.flush();
                    // Optional pause of AudioConfig.sendDelayMs before the sink is stopped.
                    if (AudioConfig.sendDelayMs > 0) {
                        try {
                            sleep(AudioConfig.sendDelayMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    track.stop();
                    waitForPlayback();
                }
            }
        }
    }

}
