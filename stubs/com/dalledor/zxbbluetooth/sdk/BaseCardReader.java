/*
 * Stand-in for the ZXB Bluetooth reader SDK's base reader (com.dalledor.zxbbluetooth.sdk.BaseCardReader),
 * which is not in the tree. It holds the classic Bluetooth (RFCOMM, serial port profile) link to the
 * reader: connects, writes command frames (CommandFactory), reads reply frames on a thread, checks
 * their LRC and hands each awaited reply to the ResponseHandler on the main thread.
 */
package com.dalledor.zxbbluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalledor.zxbbluetooth.sdk.codec.CommandFactory;
import com.dalledor.zxbbluetooth.sdk.codec.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BaseCardReader {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    protected final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> awaited = new HashSet<Integer>();
    private ResponseHandler responseHandler;
    private ClsUtils listener;
    private boolean reportState;
    private volatile int state = STATE_NONE;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private InputStream input;
    private OutputStream output;
    private Thread readThread;

    protected BaseCardReader(Context context) {
        this.context = context;
    }

    protected void setResponseHandler(ResponseHandler handler) {
        this.responseHandler = handler;
    }

    public void setListener(ClsUtils listener) {
        this.listener = listener;
    }

    /** Whether link state changes are reported to the listener. */
    public void setConnectionState(boolean report) {
        this.reportState = report;
    }

    public int getConnectionState() {
        return state;
    }

    /**
     * Opens the serial port link to the reader; throws when it cannot be opened.
     */
    public synchronized void connect(BluetoothDevice target) throws IOException {
        release();
        device = target;
        changeState(STATE_CONNECTING);
        try {
            BluetoothSocket s = target.createRfcommSocketToServiceRecord(SERIAL_PORT);
            s.connect();
            socket = s;
            input = s.getInputStream();
            output = s.getOutputStream();
        } catch (IOException e) {
            Logger2.error("connect failed: " + e.getMessage());
            closeQuietly();
            changeState(STATE_NONE);
            throw e;
        }
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readFrames(input);
            }
        }, "zxb-reader");
        readThread.start();
        changeState(STATE_CONNECTED);
    }

    protected void sendCommand(byte[] frame) {
        sendCommand(frame, false);
    }

    /**
     * Writes one command frame. With cancelPending, replies still awaited for earlier commands are
     * dropped (the reader abandons them too).
     */
    protected void sendCommand(byte[] frame, boolean cancelPending) {
        OutputStream out = output;
        if (state != STATE_CONNECTED || out == null) {
            report(-4);
            return;
        }
        synchronized (awaited) {
            if (cancelPending) {
                awaited.clear();
            }
            awaited.add(header(frame[3], frame[4]));
        }
        try {
            synchronized (this) {
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            Logger2.error("write failed: " + e.getMessage());
            lost();
        }
    }

    /** Abandons the replies awaited for the commands sent so far. */
    public void stopOperation() {
        synchronized (awaited) {
            awaited.clear();
        }
    }

    /** Abandons awaited replies and discards bytes already received but not yet read. */
    public void resetDevice() {
        stopOperation();
        InputStream in = input;
        try {
            if (in != null) {
                while (in.available() > 0) {
                    in.skip(in.available());
                }
            }
        } catch (IOException e) {
            Logger2.error("reset failed: " + e.getMessage());
        }
    }

    /** Closes the link. */
    public synchronized void release() {
        stopOperation();
        boolean wasOpen = socket != null;
        closeQuietly();
        if (wasOpen) {
            changeState(STATE_NONE);
        }
    }

    private void closeQuietly() {
        BluetoothSocket s = socket;
        socket = null;
        input = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void readFrames(InputStream in) {
        try {
            while (true) {
                int b = in.read();
                if (b < 0) {
                    break;
                }
                if (b != CommandFactory.STX) {
                    continue;
                }
                int length = (readByte(in) << 8) | readByte(in);
                byte[] frame = new byte[length + 5];
                frame[0] = CommandFactory.STX;
                frame[1] = (byte) (length >> 8);
                frame[2] = (byte) length;
                for (int i = 3; i < frame.length; i++) {
                    frame[i] = (byte) readByte(in);
                }
                if (frame[frame.length - 2] != CommandFactory.ETX
                        || frame[frame.length - 1] != CommandFactory.lrc(frame, 1, frame.length - 2)) {
                    report(-10);
                    continue;
                }
                final byte[] header = new byte[]{frame[3], frame[4]};
                final byte[] data = new byte[length - 2];
                System.arraycopy(frame, 5, data, 0, data.length);
                boolean wanted;
                synchronized (awaited) {
                    wanted = awaited.remove(header(header[0], header[1]));
                }
                if (wanted && responseHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onResponse(header, data);
                        }
                    });
                }
            }
        } catch (IOException e) {
            Logger2.error("read stopped: " + e.getMessage());
        }
        if (in == input) {
            lost();
        }
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("link closed");
        }
        return b;
    }

    private void lost() {
        synchronized (this) {
            closeQuietly();
        }
        if (state != STATE_NONE) {
            changeState(STATE_NONE);
            report(-4);
        }
    }

    private void changeState(final int newState) {
        state = newState;
        final BluetoothDevice target = device;
        if (reportState && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectStateChanged(target, newState);
                }
            });
        }
    }

    private void report(final int code) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(code);
                }
            });
        }
    }

    private static int header(byte b0, byte b1) {
        return ((b0 & 0xFF) << 8) | (b1 & 0xFF);
    }
}
