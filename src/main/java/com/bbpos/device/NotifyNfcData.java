/*
 * Holds a Hashtable by reference until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the NFC data table to the listener's onNfcData.
 */
final class NotifyNfcData implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    NotifyNfcData(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // The listener is read through outer when run is called.
        this.outer.listener.onNfcData(this.data);
    }
}
