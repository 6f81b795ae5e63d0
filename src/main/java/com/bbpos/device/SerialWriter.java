package com.bbpos.device;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes frames to the serial output stream; a failed write is reported as a comm error.
 */
final class SerialWriter extends DataWriter {
    private final Channel channel;
    private final OutputStream output;

    SerialWriter(Channel channel, OutputStream output) {
        this.channel = channel;
        this.output = output;
    }

    @Override
    protected synchronized void write(byte[] data) {
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            // The IOException stops here: the caller of write gets no exception, and only the
            // listener hears COMM_ERROR.
            channel.listener.notifyError(BBDeviceController.ErrorCode.COMM_ERROR);
        }
    }
}
