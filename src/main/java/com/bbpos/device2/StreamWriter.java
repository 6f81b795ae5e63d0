/*
 * Writes each byte array to an OutputStream and flushes at once; an IOException is printed and
 * never reaches the caller.
 */
package com.bbpos.device2;

import java.io.IOException;
import java.io.OutputStream;

final class StreamWriter extends ByteSink {
    private OutputStream stream;

    protected StreamWriter(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    protected final void write(byte[] data) {
        try {
            this.stream.write(data, 0, data.length);

            this.stream.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
