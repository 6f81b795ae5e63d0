/*
 * Base for a client socket whose operations run on a background HandlerThread through a
 * SocketHandler, with results posted to a SocketCallback on the main thread. Subclasses supply
 * only createSocket. connect must come before send, receive or disconnect, since those use the
 * handler it creates. A completed close clears the handler, the callback and the thread, so set
 * the callback again before reconnecting.
 */
package com.landicorp.mpos.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public abstract class AbstractSocket {
    private final static String TAG = "AbstracSocket";

    /**
     * Written by SocketHandler on the background thread when createSocket succeeds or the socket
     * closes.
     */
    boolean connected = false;
    HandlerThread handlerThread;
    SocketHandler handler;
    SocketCallback callback;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract Socket createSocket() throws IOException,
            KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException,
            CertificateException;

    public void setCallback(SocketCallback callback) {
        this.callback = callback;
    }

    public synchronized void send(byte[] data) {
        handler.requestSend(data);
    }

    public synchronized void connect() {
        // 如果正处于连接状态，需要先关闭连接
        if (connected) {
            // The old handler is detached before its close request, so the close message still
            // runs on the old looper, closes the old socket and ends that thread.
            SocketHandler oldHandler = handler;
            handler = null;
            handlerThread = null;
            oldHandler.requestClose();
        }

        handlerThread = new HandlerThread("SocketOperator");
        handlerThread.start();
        handler = new SocketHandler(this, handlerThread.getLooper());
        handler.requestConnect();
    }

    public synchronized void receive() {
        // Each call reads exactly one length-prefixed frame; call again for the next frame.
        handler.requestReceive();
    }

    public synchronized void disconnect() {
        // While a connect is still queued, connected is false, so this call does nothing.
        if (connected) {
            handler.requestClose();
        }
    }
}
