package com.bbpos.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The serial port of the terminals with a built-in reader, opened as its device node once the
 * "serial_port" library has loaded.
 */
final class SerialPortController {
    /** Device node of the reader's port. */
    static String devicePath = "/dev/ttyS1";

    private final SerialPortListener listener;
    private FileInputStream input;
    private FileOutputStream output;

    SerialPortController(Context context, SerialPortListener listener) {
        this.listener = listener;
    }

    /** 1 when the port's node is there and can be opened. */
    int getStatus() {
        File node = new File(devicePath);
        // Returns 0 when the node is missing or is not both readable and writable by this process.
        return node.exists() && node.canRead() && node.canWrite() ? 1 : 0;
    }

    void open() throws IOException {
        input = new FileInputStream(devicePath);
        output = new FileOutputStream(devicePath);
        // Reached only after both streams open. If either constructor throws, the IOException goes
        // to the caller and onOpened is skipped.
        listener.onOpened(input, output);
    }

    void close() {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fields are cleared even after a failed close, so close may be called again.
        input = null;
        output = null;
    }
}
