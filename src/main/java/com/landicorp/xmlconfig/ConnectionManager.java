/*
 * Holds a connection listener that can be replaced. startPolling starts a new thread that calls
 * the listener's onConnect with the given address again and again, with no pause and no exit from
 * the loop.
 */
package com.landicorp.xmlconfig;

public class ConnectionManager {
    private final static String EMPTY = "";

    public static void reset() {
    }

    ConnectionListener listener;

    public ConnectionManager(ConnectionListener listener) {
        this.listener = listener;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void startPolling(final String address) {
        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    listener.onConnect(address);
                }
            }
        }.start();
    }


}
