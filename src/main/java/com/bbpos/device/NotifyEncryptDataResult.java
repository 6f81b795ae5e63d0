/*
 * Holds the result Hashtable by reference until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the encryption result table to the listener's onEncryptDataResult.
 */
final class NotifyEncryptDataResult implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    NotifyEncryptDataResult(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // The listener is looked up through outer at run time, not at construction.
        this.outer.listener.onEncryptDataResult(this.data);
    }
}
