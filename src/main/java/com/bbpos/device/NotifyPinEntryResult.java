/*
 * Holds an outcome flag and a Hashtable until run, then delivers both in one listener call.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Reports the PIN entry outcome and its data table together to the listener's onPinEntryResult.
 */
final class NotifyPinEntryResult implements Runnable {
    private BBDeviceController outer;
    private final boolean success;
    private final Hashtable data;

    NotifyPinEntryResult(BBDeviceController outer, boolean success, Hashtable data) {
        this.outer = outer;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        // The table goes by reference, so the listener sees the object given to the constructor.
        this.outer.listener.onPinEntryResult(this.success, this.data);
    }
}
