/*
 * Background loop that drains the StreamReader's input stream. It checks available(), reads that
 * many bytes, trims the buffer to the count that read returned, and passes each chunk to the
 * reader's packetHandler. When no bytes are waiting it sleeps 10 ms. It runs until stopRequested
 * is set or an IOException occurs.
 */
package com.bbpos.device;

import java.io.IOException;

/**
 * Polls the stream with available() about every 10 ms, and only reads when bytes are waiting.
 */
final class StreamPoller implements Runnable {
    /**
     * Source of the stream, the packet handler and the stop flag; all three are read again on
     * every pass.
     */
    private StreamReader reader;

    @Override
    public final void run() {
        while (!reader.stopRequested) {
            try {
                int availableBytes = reader.inputStream.available();
                if (availableBytes > 0) {
                    byte[] data = new byte[availableBytes];
                    // read may return fewer bytes than were available, so the data is trimmed to
                    // the actual count before it is passed on.
                    int actualBytes = reader.inputStream.read(data);
                    byte[] data2 = new byte[actualBytes];
                    System.arraycopy(data, 0, data2, 0, actualBytes);

                    // Each call gets a new array holding exactly the bytes read. A message may
                    // therefore arrive split over several calls.
                    reader.packetHandler.onDataReceived(data2);
                } else {
                    try {
                        // While no data is waiting, the loop sleeps 10 ms so it does not spin.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts one sleep short; the loop goes on until
                        // stopRequested is set.
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O error ends the poller for good, and nothing here restarts it.
                break;
            }
        }
    }

    StreamPoller(StreamReader streamReader) {
        this.reader = streamReader;
    }
}
