/*
 * Loops until the reader's stop flag is set, moving any bytes waiting in the reader's piped input
 * on to the reader's packet handler in one chunk per pass. When nothing is waiting it sleeps
 * briefly instead of spinning.
 */
package com.bbpos.device;

import java.io.IOException;

/**
 * Polls the pipe about every 10 ms and passes along whatever is available.
 */
final class PipePoller implements Runnable {
    private PipeReader reader;

    @Override
    public final void run() {
        // stopRequested is checked once per pass, so after it is set the loop ends after at most
        // one more read or sleep.
        while (!reader.stopRequested) {
            try {
                int bytesAvailable = reader.pipedInput.available();
                if (bytesAvailable > 0) {
                    // The buffer is sized to what available reported, so 7 waiting bytes give a
                    // 7-byte array.
                    byte[] data = new byte[bytesAvailable];
                    // The return value of read is ignored, so the whole buffer is handed on at its
                    // full size.
                    reader.pipedInput.read(data);

                    reader.packetHandler.onDataReceived(data);
                } else {
                    try {
                        // An interrupt is printed and the loop carries on; only stopRequested ends
                        // it.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Only stores the reader; no polling happens until run is called.
     */
    PipePoller(PipeReader pipeReader) {
        this.reader = pipeReader;
    }
}
