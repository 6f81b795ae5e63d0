/*
 * Reads from a plain InputStream on a background thread that runs a StreamPoller, which is given
 * this reader.
 */
package com.bbpos.device;

import java.io.InputStream;

final class StreamReader extends DataChannel {
    boolean stopRequested = false;
    Channel packetHandler;
    InputStream inputStream;

    protected StreamReader(Channel channel, InputStream stream) {
        packetHandler = channel;
        inputStream = stream;
    }

    @Override
    protected final void startReading() {
        // Every call spawns a fresh thread; nothing here guards against starting twice.
        new Thread(new StreamPoller(this)).start();
    }

    @Override
    protected final void stopReading() {
        // Just raises the flag; no thread is interrupted, joined or waited on.
        stopRequested = true;
    }

}
