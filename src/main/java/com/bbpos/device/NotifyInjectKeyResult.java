/*
 * Holds an outcome flag and a Hashtable until run, then delivers both in one listener call.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Reports the key injection outcome and its data table to the listener's onInjectKeyResult.
 */
final class NotifyInjectKeyResult implements Runnable {
    private BBDeviceController outer;
    private final boolean success;
    private final Hashtable data;

    NotifyInjectKeyResult(BBDeviceController outer, boolean success, Hashtable data) {
        this.outer = outer;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        // The table goes by reference, unchanged, alongside the flag.
        this.outer.listener.onInjectKeyResult(this.success, this.data);
    }
}
