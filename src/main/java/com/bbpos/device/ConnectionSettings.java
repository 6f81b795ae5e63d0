package com.bbpos.device;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * What a Bluetooth 4 link needs besides the GATT objects: the pipe that the app's GATT callback
 * fills with the notified characteristic values and that the link reads.
 */
public class ConnectionSettings extends PipedInputStream {
    private final PipedOutputStream feed;

    public ConnectionSettings() {
        // A 4096-byte pipe buffer; a writer blocks while it is full until the link reads.
        super(4096);
        PipedOutputStream out = null;
        try {
            // This can only fail if the pipe is already connected.
            out = new PipedOutputStream(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        feed = out;
    }

    /** Called from BluetoothGattCallback.onCharacteristicChanged with the new value. */
    public void onNotified(byte[] value) {
        try {
            feed.write(value);
            // flush wakes a reader blocked on the pipe.
            feed.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
