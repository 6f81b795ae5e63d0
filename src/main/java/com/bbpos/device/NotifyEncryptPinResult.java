/*
 * Holds the result Hashtable by reference until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the PIN encryption result table to the listener's onEncryptPinResult.
 */
final class NotifyEncryptPinResult implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    NotifyEncryptPinResult(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // The same table object given to the constructor reaches the listener.
        this.outer.listener.onEncryptPinResult(this.data);
    }
}
