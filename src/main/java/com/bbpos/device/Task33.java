package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the PIN encryption result table to the listener's onEncryptPinResult.
 */
final class Task33 implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    Task33(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // data goes over as the same Hashtable, with no null check here.
        this.outer.listener.onEncryptPinResult(this.data);
    }
}
