/*
 * Holds a Hashtable by reference until run, then passes it to the controller's listener.
 */
package com.bbpos.device;

import java.util.Hashtable;

/**
 * Passes the track data table to the listener's onTrackData.
 */
final class NotifyTrackData implements Runnable {
    private BBDeviceController outer;
    private final Hashtable data;

    NotifyTrackData(BBDeviceController outer, Hashtable data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        // The listener receives the same table object given to the constructor.
        this.outer.listener.onTrackData(this.data);
    }
}
