/*
 * Holds the card data Hashtable by reference until run, then hands it to the controller's
 * listener.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the EMV card data table to the listener's onEmvCardData.
 */
final class NotifyEmvCardData implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    NotifyEmvCardData(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // The listener receives the very table object given to the constructor.
        this.outer.listener.onEmvCardData(this.data);
    }
}
