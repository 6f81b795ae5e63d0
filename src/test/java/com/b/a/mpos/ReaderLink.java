package com.b.a.mpos;

import com.renvanix.StreamTransport;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import stub.xgd.NexgoReader;

/**
 * Test helper: joins StreamTransport to a switched-on XGD reader stand-in over a pair of pipes,
 * as a Bluetooth socket would.
 */
public final class ReaderLink {

    private ReaderLink() {
    }

    public static NexgoReader connect() throws IOException {
        PipedInputStream appIn = new PipedInputStream(4096);
        PipedOutputStream readerOut = new PipedOutputStream(appIn);
        PipedInputStream readerIn = new PipedInputStream(4096);
        PipedOutputStream appOut = new PipedOutputStream(readerIn);
        StreamTransport.getInstance().setStreams(appIn, appOut);
        return new NexgoReader(readerIn, readerOut, appIn).start();
    }
}
