/*
 * Reads from a PipedInputStream on a background thread that runs a PipePoller, which is given this
 * reader.
 */
package com.bbpos.device;

import java.io.PipedInputStream;

final class PipeReader extends DataChannel {
    boolean stopRequested = false;
    Channel packetHandler;
    PipedInputStream pipedInput;

    protected PipeReader(Channel channel, PipedInputStream pipe) {
        packetHandler = channel;
        pipedInput = pipe;
    }

    @Override
    protected final void startReading() {
        // Each call starts one more thread, so calling it twice gives two pollers on the same
        // pipe.
        new Thread(new PipePoller(this)).start();
    }

    @Override
    protected final void stopReading() {
        // Only sets the flag; the reading thread is neither interrupted nor joined here.
        stopRequested = true;
    }

}
