package com.bbpos.device;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes frames to the output stream of a Bluetooth socket.
 */
final class Bluetooth2Writer extends DataWriter {
    private final OutputStream output;

    Bluetooth2Writer(OutputStream output) {
        this.output = output;
    }

    /**
     * Synchronized so that frames written from different threads are not interleaved on the
     * socket.
     */
    @Override
    protected synchronized void write(byte[] data) {
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
